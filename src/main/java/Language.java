/*
 * Current language: 0 English, 1 Spanish, 2 Brazilian Portuguese, 3 Bengali, 4 Arabic.
 */
public class Language {
    public static byte index;
}
