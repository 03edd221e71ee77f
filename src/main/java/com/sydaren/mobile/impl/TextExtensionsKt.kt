/*
 * Extracts annotated text from a TextValue relative to its selection: the selection itself, up to
 * maxChars after its end, or up to maxChars before its start.
 */
package com.sydaren.mobile.impl

public fun TextValue.selectedText(): AnnotatedText {
    return this.annotatedText().subRange(this.selection());
}

public fun TextValue.selectedPrefix(maxChars: Int): AnnotatedText {
    val text = this.annotatedText();
    val start = TextRanges.end(this.selection());
    val end = TextRanges.end(this.selection());
    val sum = end + maxChars;
    // Falls back to the text length when the addition overflows
    val limit = if (((maxChars xor sum) and (end xor sum)) < 0) this.text().length else sum;
    return text.subSequence(start, Math.min(limit, this.text().length));
}

public fun TextValue.selectedSuffix(maxChars: Int): AnnotatedText {
    val text = this.annotatedText();
    val start = TextRanges.start(this.selection());
    val diff = start - maxChars;
    // Clamps to zero when the subtraction overflows
    val max = Math.max(0, if (((maxChars xor start) and (start xor diff)) < 0) 0 else diff);
    return text.subSequence(max, TextRanges.start(this.selection()));
}
