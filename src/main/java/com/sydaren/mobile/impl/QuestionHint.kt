/*
 * Three hint variants stored as session items: two carry no data, one carries a user-set string.
 */
package com.sydaren.mobile.impl

internal sealed class QuestionHint : SessionItem() {

    class EmptyHint : QuestionHint()

    class NoHint : QuestionHint()

    data class UserSetHint(val hint: String) : QuestionHint()

}
