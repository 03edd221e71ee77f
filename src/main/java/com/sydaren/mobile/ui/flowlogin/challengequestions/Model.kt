/*
 * Backs a screen where the user answers challenge questions and keeps the list of answers ordered
 * so that valid ones sit at the front. setParams builds the list, selectAnswer and commitInput run
 * the edit cycle, and each commit reorders the list, recounts valid answers and refreshes the
 * button label. submitAnswers and sendAnswers read only the first three slots, so they depend on
 * that ordering. onStart registers a forever observer on the loading state, and onCleared must
 * remove it.
 */
package com.sydaren.mobile.ui.flowlogin.challengequestions

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswer
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AnswerValidator
import com.sydaren.mobile.impl.ChallengeAction
import com.sydaren.mobile.impl.SecurityQuestionAnswerFragmentArgs
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.Event
import javax.inject.Inject
import androidx.lifecycle.Observer
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TextUtils2
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.models.ChallengeQuestionParams
import strings.StringTable

class Model @Inject constructor(context: ContextWrapper, private val ltUnauthenticatedAPI: UnauthenticatedApi, private val validator: AnswerValidator) :
    LoadingAPIViewModel<Resource<ChallengeAction>>(context)
{
    /**
     * API errors are passed to the screen as an Error action on the same events stream as the
     * other actions.
     */
    override fun showError(error: LTError) {
        events.postValue(Event.of(ChallengeAction.Error(error)))
    }
    var paramsResponse: SecurityQuestionAnswerFragmentArgs? = null
    /**
     * The list is changed in place by moveAnswer, and its order matters: the first validCount
     * entries are meant to be the valid answers.
     */
    var answers = EventLiveData<MutableList<ChallengeAnswer>>(emptyList<ChallengeAnswer>().toMutableList())

    /**
     * The empty() sentinel has code -1, which means no question is selected, and commitInput
     * ignores any code of 0 or less.
     */
    var currentAnswer = EventLiveData(ChallengeAnswer.empty())
    val validCount = EventLiveData(0)

    val reorderEvents = EventLiveData<Pair<Int, Int>>()

    val errorVisible = ObservableBoolean(false)
    val inputText = ObservableField<String>(StringTable.get(26945))
    val errorText = ObservableField<String>(StringTable.get(26945))
    val buttonText = ObservableField<String>(StringTable.get(26945))

    // Computed properties
    val firstValidAnswer: ChallengeAnswer?
        get() {
            // The answer at index 0 counts only if its response passes TextUtils2.isValid, so this
            // getter relies on valid answers being packed at the front.
            return answers.value?.getOrNull(0)?.takeIf { it.userResponse.value?.let { response -> TextUtils2.isValid(response) } == true }
        }

    val secondValidAnswer: ChallengeAnswer?
        get() {
            return answers.value?.getOrNull(1)?.takeIf { it.userResponse.value?.let { response -> TextUtils2.isValid(response) } == true }
        }

    val thirdValidAnswer: ChallengeAnswer?
        get() {
            return answers.value?.getOrNull(2)?.takeIf { it.userResponse.value?.let { response -> TextUtils2.isValid(response) } == true }
        }


    /**
     * Remove and insert run in that order, so targetIndex is read against the shortened list: with
     * [A,B,C], moveAnswer(2,0) gives [A,B] and then [C,A,B]. The pair is posted whenever the
     * indices differ, even when no item was at originalIndex.
     */
    fun moveAnswer(originalIndex: Int, targetIndex: Int) {
        if (originalIndex == targetIndex) return

        answers.value?.let { list ->
            (list.getOrNull(originalIndex))?.let { item ->
                list.removeAt(originalIndex)
                list.add(targetIndex, item)
            }
        }
        reorderEvents.postValue(originalIndex to targetIndex)
    }

    /**
     * Shows the confirmation only when all three leading slots are valid; otherwise it sets the
     * error text and posts nothing.
     */
    fun submitAnswers() {
        val first = firstValidAnswer
        val second = secondValidAnswer
        val third = thirdValidAnswer
        if (first != null && second != null && third != null) {
            val valid = listOf(first, second, third)
            events.postValue(Event.of(ChallengeAction.ShowConfirmation(valid)))
        } else {
            errorText.set(appContext.getString(R.string.error_invalid_characters_generic))
        }

    }

    override fun onCleared() {
       loadingState.removeObserver(loadingObserver)
        super.onCleared()
    }

    /** Select a field for editing */
    fun selectAnswer(answer: ChallengeAnswer) {
        // Selecting the same question again does nothing; otherwise the pending input is committed
        // first so it is not lost.
        if (answer.challengeQuestion.code == currentAnswer.value?.challengeQuestion?.code) return
        commitInput()

        val count = validCount.value ?: 0
        val response = answer.userResponse.value ?: StringTable.get(26949)

        // Once three answers are valid, tapping an empty question only hides the error and leaves
        // the selection unchanged.
        if (count >= 3 && response.isBlank()) {
            errorVisible.set(false)
            return
        }

        currentAnswer.postValue(answer)
        inputText.set(answer.userResponse.value)
        errorVisible.set(false)
        errorVisible.set(true)
    }


    /** Clear text */
    fun clearInput() {
        inputText.set(StringTable.get(26950))
        commitInput()
    }

    /** Commit current input */
    fun commitInput() {
        val enteredText = inputText.get() ?: StringTable.get(26951)
        val current = currentAnswer.value?.takeIf { it.challengeQuestion.code > 0 } ?: return
        val originalIndex = answers.value?.indexOf(current) ?: return


        // Validity is read before the response is overwritten, so the code below can tell whether
        // this edit made the answer valid or invalid.
        val answerValid = TextUtils2.isValid(current.userResponse.value)

        // Validation
        if (enteredText.isNotEmpty() && (enteredText.isBlank() || !validator.isValid(enteredText))) {
            if (enteredText.isBlank()) inputText.set(StringTable.get(26951))
            errorText.set(appContext.getString(R.string.error_invalid_characters_generic))
            return
        }

        errorText.set(StringTable.get(26951))
        current.userResponse.value = enteredText
        currentAnswer.postValue(ChallengeAnswer.empty())

        errorVisible.set(false)
        inputText.set(StringTable.get(26951))

        val count = validCount.value ?: 0
        // A newly valid answer moves to index count, just after the valid block: with count=1 and
        // [V,X,Y], committing Y gives moveAnswer(2,1) and [V,Y,X]. An answer that turns invalid
        // moves to count-1, the end of the block: with [V1,V2,X], V1 turning invalid gives
        // moveAnswer(0,1) and [V2,V1,X].
        if (TextUtils2.isValid(enteredText)) { // valid answer
            if (!answerValid) {
                // Move right after the already valid answers
                moveAnswer(originalIndex, count)
            }
        } else if(count > 0){//invalid word
            if (answerValid) {
                moveAnswer(originalIndex, count - 1)
            }
        } else if(count == 0) {
            moveAnswer(originalIndex, 0)
        }

        // Update valid count
        var counter = 0
        // The count is rebuilt from the whole list rather than adjusted, so it always matches the
        // stored responses.
        answers.value?.takeIf { it.isNotEmpty() }?.forEach {
            val response = it.userResponse.value
            if (response != null && TextUtils2.isValid(response)) counter++
        }
        validCount.value = counter

        updateButtonText()
    }

    /**
     * Inside launchLoading the API is not called if any leading slot is invalid; only a Success
     * holding true moves on, and any other result goes to handleApiResult.
     */
    fun sendAnswers() {
        launchLoading(ltUnauthenticatedAPI) {
            val first = firstValidAnswer ?: return@launchLoading
            val second  = secondValidAnswer ?: return@launchLoading
            val third = thirdValidAnswer ?: return@launchLoading

            val res = ltUnauthenticatedAPI.setChallengeQuestions(
                first.toAnswer(),
                second.toAnswer(),
                third.toAnswer()
            )
            when (res) {
                is ApiResult.Success -> {
                    if (res.value == true){
                        events.postValue(Event.of(ChallengeAction.NavigateNext))
                    } else handleApiResult(res)
                }
                else -> handleApiResult(res)
            }
        }
    }

    /**
     * A null argument or null params gives an empty list. The list is posted asynchronously, but
     * validCount is reset at once so the button label updates right away.
     */
    fun setParams(value: SecurityQuestionAnswerFragmentArgs?) {
        this.paramsResponse = value
        val list: MutableList<ChallengeAnswer> = value?.securityQuestionParams?.map { param ->
            ChallengeAnswer(challengeQuestion = param)
        }?.toMutableList() ?: ArrayList()
        this.answers.postValue(list)
        this.validCount.value = 0
        updateButtonText()
    }

    fun onStart() {
        updateButtonText()
        loadingState.observeForever(loadingObserver)
    }


    data class ChallengeAnswer(
        val challengeQuestion: ChallengeQuestionParams,
        val userResponse: EventLiveData<String> = EventLiveData(StringTable.get(17374))
    ) {
        companion object {
            fun empty() = ChallengeAnswer(ChallengeQuestionParams(-1, StringTable.get(23443)))
        }
        /**
         * A missing response is replaced by a table string before the code and response are sent
         * to the API.
         */
        fun toAnswer() = LTChallengeQuestionsAnswer(challengeQuestion.code, userResponse.value ?: StringTable.get(17375))
    }
   /**
    * Refreshes the button label each time the loading state changes, while registered from
    * onStart.
    */
   private val loadingObserver: Observer<Boolean?> = Observer { updateButtonText() }

    /**
     * Loading takes priority, then three or more valid answers; otherwise the label is the count
     * followed by a suffix, so validCount 2 gives "2" plus that string.
     */
    fun updateButtonText() {
        val loading = loadingState.value ?: false
        val validCount = validCount.value ?: 0
        val buttonText = when {
            loading -> appContext.getString(R.string.general_loading)
            validCount >= 3 -> appContext.getString(R.string.action_next_title)
            else -> this.validCount.value.toString() + StringTable.get(26952)
        }
        this.buttonText.set(buttonText)
    }
}
