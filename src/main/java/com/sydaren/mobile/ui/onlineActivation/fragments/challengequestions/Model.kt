/*
 * Holds the state for answering challenge questions during online activation and sends three
 * answers to ActivationService. restoreState loads the questions and keeps the bundle, while
 * selectQuestion and commitAnswer move text between the bound answer field and each
 * QuestionAnswer. commitAnswer also reorders the list so answered questions stay at its front,
 * with position counting them. validateAndSubmit and sendAnswers then read the first three list
 * entries. sendAnswers also needs restoreState to have stored a bundle holding the activation
 * data, and results and failures go out through state() as ChallengeState values.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.challengequestions

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.ChallengeQuestion
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.AnswerRules
import com.sydaren.mobile.impl.AnswerValidator
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.ChallengeAnswers
import com.sydaren.mobile.impl.ChallengeState
import com.sydaren.mobile.impl.TextChecks
import javax.inject.Inject
import com.sydaren.mobile.impl.xd0
import com.sydaren.mobile.mvvm.LoadingViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import strings.StringDecoder

class Model @Inject constructor(
  private val context: Context,
  private val api: ActivationService,
  private val validator: AnswerValidator
) : LoadingViewModel<ChallengeState>() {

  /**
   * Pairs a question with its editable answer holder; equals and hashCode combine the question and
   * that holder using their own equals and hashCode.
   */
  data class QuestionAnswer(
    val question: ChallengeQuestion,
    val answer: xd0<String> = xd0(StringDecoder.decode(24489))
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is QuestionAnswer) return false

      if (question != other.question) return false
      if (answer != other.answer) return false

      return true
    }

    override fun hashCode(): Int {
      var result = question.hashCode()
      result = 31 * result + answer.hashCode()
      return result
    }

    override fun toString(): String {
      return StringDecoder.decode(24490) + question + StringDecoder.decode(24491) + answer + StringDecoder.decode(24492)
    }

    companion object {
      /**
       * Placeholder with id -1; commitAnswer skips any current question whose id is not above
       * zero, so this entry marks that nothing is selected.
       */
      fun empty(): QuestionAnswer {
        return QuestionAnswer(ChallengeQuestion(-1, StringDecoder.decode(133)))
      }
    }
  }

  var savedState: Bundle? = null

  /**
   * commitAnswer keeps answered entries ahead of unanswered ones, so the getters reading indexes 0
   * to 2 see the answered block first.
   */
  var questions = xd0<MutableList<QuestionAnswer>>(mutableListOf())
  var currentQuestion = xd0<QuestionAnswer>(QuestionAnswer.empty())
  /**
   * Count of questions holding a non-empty answer, recomputed at the end of each commitAnswer that
   * passes validation; it is also the index a newly answered question is moved to.
   */
  val position = xd0(0)
  /**
   * Last (from, to) pair passed to moveQuestion with differing positions.
   */
  val moves = xd0<Pair<Int, Int>>()

  val loading = ObservableBoolean(false)
  val answer = ObservableField(StringDecoder.decode(23378))

  val errorMessage = ObservableField(StringDecoder.decode(23378))

  /**
   * Returns the entry at index 0 only when its answer passes TextChecks.isNotEmpty, else null; the
   * next two getters do the same for indexes 1 and 2.
   */
  fun getFirstAnswer(): QuestionAnswer? =
    questions.value?.getOrNull(0)?.takeIf { it.answer.value?.let { value -> TextChecks.isNotEmpty(value) } == true }

  fun getSecondAnswer(): QuestionAnswer? =
    questions.value?.getOrNull(1)?.takeIf { it.answer.value?.let { value -> TextChecks.isNotEmpty(value) } == true }

  fun getThirdAnswer(): QuestionAnswer? =
    questions.value?.getOrNull(2)?.takeIf { it.answer.value?.let { value -> TextChecks.isNotEmpty(value) } == true }

  /**
   * Removes the entry, then inserts it at toPosition in the shortened list, so toPosition must not
   * exceed that list's size; a fromPosition with no entry leaves the list unchanged.
   */
  fun moveQuestion(fromPosition: Int, toPosition: Int) {
    if (fromPosition == toPosition)
      return

    questions.value?.run {
      this.getOrNull(fromPosition)?.let {
        removeAt(fromPosition)
        add(toPosition, it)
      }
    }

    moves.value = Pair(fromPosition, toPosition)
  }


  /**
   * Commits the field text to the previously selected question before switching, so an edit in
   * progress is stored first.
   */
  fun selectQuestion(selectedAnswer: QuestionAnswer) {
    val questionPosition = selectedAnswer.question.id
    if (questionPosition == currentQuestion.value?.question?.id) {
      return
    }

    commitAnswer()
    val currentPosition = position.value ?: 0

    val currentAnswer =
      selectedAnswer.answer.value ?: StringDecoder.decode(23381)

    // if all visible buttons are answered verify if it is the updated ones
    if (currentPosition >= 3 && AnswerRules.isBlocked(currentAnswer)) {
      loading.set(false)
      return // ignore edit
    }

    currentQuestion.value = selectedAnswer
    answer.set(selectedAnswer.answer.value)
    // ObservableBoolean notifies only when its value changes, so setting false first makes the
    // following true notify even if loading was already true.
    loading.set(false)
    loading.set(true)
  }

  fun clearAnswer() {
    answer.set(StringDecoder.decode(23383))
    commitAnswer()
  }

  /**
   * Stores the field text in the current entry, then repositions it. With position 1, a new answer
   * on index 3 moves 3 to 1 and position becomes 2. Clearing an answered entry at index 0 with
   * position 2 moves it from 0 to 1, the last answered slot, and position becomes 1.
   */
  fun commitAnswer() {
    val userAnswer = answer.get() ?: StringDecoder.decode(23384)
    currentQuestion.value?.let { current ->
      if (current.question.id > 0) { // avoid empty question

        val animateFrom = questions.value?.indexOf(current) ?: return
        val hadAnswer = TextChecks.isNotEmpty(current.answer.value)

        // A non-empty answer that fails validation sets the error and returns before anything is
        // stored, leaving the selection and field text as they were.
        if (TextChecks.isNotEmpty(userAnswer) && !validator.isValid(userAnswer)) {
          errorMessage.set(context.getString(R.string.error_invalid_characters_generic))
          return
        } else {
          errorMessage.set(StringDecoder.decode(23384))
        }

        current.answer.value = userAnswer
        // Deselects by swapping in the placeholder, so another commit does nothing until a new
        // question is selected.
        currentQuestion.value = QuestionAnswer.empty()
        loading.set(false)
        answer.set(StringDecoder.decode(23384))

        val animateTo = position.value ?: 0
        if (TextChecks.isNotEmpty(userAnswer)) {
          if (!hadAnswer)
            moveQuestion(animateFrom, animateTo)
        } else {
          if (animateTo > 0) {
            if (hadAnswer)
              moveQuestion(animateFrom, animateTo - 1)
          } else if (animateTo == 0) {
            moveQuestion(animateFrom, 0)
          }
        }

        // number of questions that currently hold an answer
        position.postValue(
          questions.value?.count { it.answer.value?.let { value -> TextChecks.isNotEmpty(value) } == true } ?: 0
        )
      }
    }
  }

  /**
   * Hands the first three answered entries to the screen as a Submit state; no request is sent
   * here.
   */
  fun validateAndSubmit() {
    if (getFirstAnswer() != null && getSecondAnswer() != null && getThirdAnswer() != null) {
      state().value = ChallengeState.Submit(listOf(getFirstAnswer()!!, getSecondAnswer()!!, getThirdAnswer()!!))
    } else {
      errorMessage.set(context.getString(R.string.error_invalid_characters_generic))
    }
  }

  /**
   * UNDISPATCHED runs the body at once on the caller's thread up to its first suspension. The job
   * ends without any request when fewer than three leading answers exist.
   */
  fun sendAnswers(): Job {
    return launch(start = CoroutineStart.UNDISPATCHED) {
      // check they are not null
      val answer1 = getFirstAnswer() ?: return@launch
      val answer2 = getSecondAnswer() ?: return@launch
      val answer3 = getThirdAnswer() ?: return@launch

      val answers = ChallengeAnswers(
        answer1.question.id,
        answer2.question.id,
        answer3.question.id,
        answer1.answer.value!!,
        answer2.answer.value!!,
        answer3.answer.value!!
      )

      val flow =
        api.submitChallengeAnswers(ActivationRequest(readActivationData(), answers))
      // A successful response sets Success, and a failed one posts its API error; a failed
      // response with no error object throws instead.
      collectWithLoading(flow) { response ->
        if (response.isSuccessful) {
          state().value = ChallengeState.Success
        } else {
          val apiError = response.error ?: throw Exception(StringDecoder.decode(2562))
          state().postValue(ChallengeState.ApiErrorState(apiError))
        }
      }
    }
  }

  /**
   * Reads the activation data from the bundle kept by restoreState; the not-null assertion throws
   * if the bundle or the entry is missing.
   */
  fun readActivationData() =
    savedState?.getParcelable<ActivationData>(StringDecoder.decode(23392))!!

  /**
   * Keeps the bundle for readActivationData and wraps each stored question with the default
   * answer; a null bundle or a missing list yields an empty list.
   */
  fun restoreState(savedState: Bundle?) {
    this.savedState = savedState
    questions.value = (savedState?.getParcelableArrayList<ChallengeQuestion>(StringDecoder.decode(23388))
      ?: emptyList()).map {
      QuestionAnswer(it)
    }.toMutableList()
  }

  override fun reset() {}

  override fun onApiError(error: ApiError) {
    state().postValue(ChallengeState.ApiErrorState(error))
  }

  override fun onError(th: Throwable) {
    state().postValue(ChallengeState.ThrowableState(th))
  }
}
