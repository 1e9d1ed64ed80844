/*
 * Declares a public class with no fields or methods beyond its default constructor.
 */
package com.sj.emoji;

public class EmojiParse {}
