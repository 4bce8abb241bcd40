package com.ixletix.introjourney;

/** What a chosen display name may hold; the client's name box and the server apply the same rules. */
public final class NameRules {

    /** The name box's setMaxLength, and the server's bound on what a client may send. */
    public static final int MAX_LENGTH = 24;

    /** Letters, digits, space and - _ ' . are allowed. */
    public static boolean isAllowedChar(char c) {
        return Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_' || c == '\'' || c == '.';
    }

    /** Drops refused characters, collapses runs of spaces, trims, and cuts to MAX_LENGTH. */
    public static String sanitize(String raw) {
        StringBuilder sb = new StringBuilder();
        for (char c : raw.toCharArray()) {
            if (!isAllowedChar(c)) continue;
            if (c == ' ' && (sb.length() == 0 || sb.charAt(sb.length() - 1) == ' ')) continue;
            sb.append(c);
        }
        String name = sb.toString().trim();
        return name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH).trim() : name;
    }

    private NameRules() {}
}
