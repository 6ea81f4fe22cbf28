/*
 * Holds the parent-email screen state and reacts to ParentIntent values: an email submission
 * starts fetchByKey in a coroutine, while Cancel and RetryIntent only switch uiState between
 * ChildCategory and ParentCategory.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.subscription.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ParentViewModel(
    val parentRepository: ParentRepository,
    val firebaseCrashlytics: FirebaseCrashlytics
) : BaseViewModel() {


    init {
        EventLiveData<Any>()
    }


    /**
     * ParentCategory is both the starting state and the state RetryIntent returns to.
     */
    val mutableState = MutableStateFlow<ParentViewState>(ParentViewState.ParentCategory)
    val uiState: StateFlow<ParentViewState> = mutableState.asStateFlow()

    val loadingState = MutableLiveData<LoadingState>()

    /** The email entered on the screen; fetchByKey falls back to it when given an empty one. */
    val emailState = MutableStateFlow<Any?>("")


    init {
        loadingState.map { it != LoadingState.Idle }
    }


    fun handleIntent(intent: ParentIntent) {
        when (intent) {

            is ParentIntent.SubmitEmailEvent -> {
                // A null email is turned into an empty string, so fetchByKey always receives a
                // non-null value.
                val email = intent.email ?: ""
                launch {
                    fetchByKey(email)
                }
            }

            ParentIntent.Cancel -> {
                // Cancel moves to ChildCategory without touching emailState or loadingState.
                mutableState.value = ParentViewState.ChildCategory
            }

            ParentIntent.RetryIntent -> {
                mutableState.value = ParentViewState.ParentCategory
            }
        }
    }

}
