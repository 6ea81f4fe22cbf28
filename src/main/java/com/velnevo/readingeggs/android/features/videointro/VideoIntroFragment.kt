/*
 * Plays an intro video with a media3 ExoPlayer inside a Compose screen, then routes the user to
 * the next screen once playback ends. Each view builds a fresh player that starts in onResume,
 * pauses in onStop, and is released in onStop or onDestroyView depending on whether the fragment
 * is being removed. onViewCreated loads the media and sets loading and dialog flags on the
 * activity-scoped view model's uiState, loading the user first only on one path. When playback
 * ends, onIsPlayingChanged marks the video finished and hands off to a coroutine;
 * navigateToStartDestination picks the target from the session, the onboarding state and a stored
 * login flag.
 */
package com.velnevo.readingeggs.android.features.videointro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import app.auth.BaseLoginFragment
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import com.braze.Braze
import app.remoteconfig.RemoteConfigRepository
import extensions.navigateSafe
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import videointro.DelayedFinishCoroutine
import videointro.DialogState
import videointro.LoadStateCoroutine
import videointro.SaveUserCoroutine
import videointro.VideoIntroFragmentArgs
import videointro.VideoIntroFragmentDirections
import videointro.VideoIntroLambda
import videointro.VideoIntroViewModel
import videointro.VideoUiState

class VideoIntroFragment : BaseLoginFragment(3), Player.Listener {

    /**
     * Scoped to the activity, so its state, including hasGoneThroughVideoIntro and uiState,
     * survives this fragment's view and is shared with any fragment of that activity that asks for
     * it the same way.
     */
    val viewModel: VideoIntroViewModel by viewModels(ownerProducer = { requireActivity() })

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository
    @Inject
    lateinit var braze: Braze

    /**
     * Assigned in onCreateView and replaced by a new player for every new view; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var videoPlayer: Player

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        videoPlayer = ExoPlayer.Builder(requireContext())
                .build()
                .apply {
                    // Lets onIsPlayingChanged see the end of playback; onDestroyView removes the
                    // listener again.
                    addListener(this@VideoIntroFragment)
                    // Playback stays off until onResume turns it on, so the video cannot start
                    // before the fragment is resumed.
                    playWhenReady = false
                }
        return ComposeView(requireContext()).apply {
            setContent { VideoIntroScreen(videoPlayer = videoPlayer, viewModel = viewModel, onDismissRequest = VideoIntroLambda(this@VideoIntroFragment, 0)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener first stops the player of a destroyed view from calling back into
        // this fragment.
        videoPlayer.removeListener(this)
        // Each view builds its own player, so one not already released in onStop is released here.
        if (!this@VideoIntroFragment.isRemoving) {
            videoPlayer.release()
        }
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        videoPlayer.playWhenReady = false

        // The player is released here when the fragment is being removed; otherwise it stays
        // paused until its view is destroyed.
        if (this@VideoIntroFragment.isRemoving) {
            videoPlayer.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Stored on the view model so the branch below reads it; without arguments the view
            // model keeps whatever value it already held.
            viewModel.forcePlayPromoVideo = VideoIntroFragmentArgs.fromBundle(it).forcePlayPromoVideo
        }

        videoPlayer.setMediaItem(MediaItem.fromUri(viewModel.videoUrl))

        // Prepare the player.
        videoPlayer.prepare()

        val uiState = viewModel.uiState
        // The view model outlives the view, so a true left over from an earlier playback must be
        // cleared before this one.
        uiState.value = uiState.value.copy(isVideoFinished = false)

        // A forced promo, or a device where the has_already_logged_in flag is false, skips loading
        // the user. For example, with forcePlayPromoVideo false, the flag true and
        // hasGoneThroughVideoIntro false, control reaches the loading path at 112.
        if (viewModel.forcePlayPromoVideo ||
                !viewModel.sharedPreferencesStorage.sharedPreferences.getBoolean("com.velnevo.readingeggs.android.has_already_logged_in", false)) {
            uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
        } else {
            if (viewModel.hasGoneThroughVideoIntro) {
                uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
            } else {
                // Set before loading starts, so a later view in the same activity takes the quick
                // branch at 110 instead of loading again.
                viewModel.hasGoneThroughVideoIntro = true
                uiState.value = uiState.value.copy(isLoading = true)

                val user = viewModel.userRepository.user ?: run {
                    // no user found
                    uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                    return
                }

                // SaveUserCoroutine is launched only for a "parent" user who has a valid session
                // while consent sync is enabled; every other combination is marked ready at once.
                if (viewModel.userRepository.hasValidSession() && remoteConfigRepository.isUsercentricsConsentSyncEnabled()) {
                    when (user.type) {
                        "parent" -> {
                            // Parent accounts wait for their consent state before the load state is set
                            viewModel.launch { SaveUserCoroutine(viewModel, user).run() }
                        }
                        "student" -> {
                            uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                        }
                        else -> {
                            uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                        }
                    }
                } else {
                    uiState.value = uiState.value.copy(isLoading = false, dialogState = DialogState.SUCCEEDED)
                }
            }
        }
    }

    fun navigateOnceConfigured() {
        // When hasNoFetchYet() returns true, navigation happens immediately; otherwise
        // DelayedFinishCoroutine runs on the view lifecycle scope and is cancelled if the view is
        // destroyed first.
        if (remoteConfigRepository.hasNoFetchYet()) {
            navigateToStartDestination()
        } else {
            viewLifecycleOwner.lifecycleScope.launch(CoroutineName("Remote Config Fetch Args")) {
                DelayedFinishCoroutine(this@VideoIntroFragment).run()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) return
        // isPlaying also turns false on a pause, for example from onStop, so only the ended state
        // continues.
        if (videoPlayer.playbackState != Player.STATE_ENDED) return

        // Only move on while this fragment is still the current destination
        val currentDestinationId = findNavController().currentBackStackEntry?.destination?.id
        if (currentDestinationId != R.id.videoIntroBaseScreenFragment) return

        viewModel.uiState.value = viewModel.uiState.value.copy(isVideoFinished = true)
        // Moves on once loading the user has succeeded; a failed load shows the error dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on the view lifecycle scope, so it stops with the view.
            LoadStateCoroutine(this@VideoIntroFragment).invoke()
        }
    }

    fun navigateToStartDestination() {
        val currentDestinationId = findNavController().currentBackStackEntry?.destination?.id
        // The same guard as in onIsPlayingChanged, needed because this can run after a delay, when
        // another destination may already be on top.
        if (currentDestinationId != R.id.videoIntroBaseScreenFragment) return

        if (viewModel.userRepository.hasValidSession()) {
            viewModel.userRepository.user?.let { user ->
                val userIdToUse = user.uuid
                if (userIdToUse != null) {
                    val existingBrazeUser = braze.currentUser?.userId
                    // Braze is switched only when it has no user id or a blank one. For example,
                    // userId "" leads to changeUser(uuid.toString()), while an existing "abc" is
                    // kept.
                    if (existingBrazeUser == null || existingBrazeUser.isBlank()) {
                        braze.changeUser(userIdToUse.toString())
                    }
                }
            }

            // The three PO states ADDED_PARENT_DETAILS_PO, NCTRIAL_PO and SUBSCRIBED_PO open the
            // child introduction. COMPLETED_PROGRAM_SELECTION_PO opens the add-parent screen. A
            // null state and the listed remaining states open the home webview with a relative
            // login URL.
            val action = when (viewModel.userRepository.user?.onboardingState) {
                OnboardingState.ADDED_PARENT_DETAILS_PO, OnboardingState.NCTRIAL_PO, OnboardingState.SUBSCRIBED_PO -> {
                    VideoIntroFragmentDirections.actionVideoIntroFragmentToProgramIntroductionFragment(ChildIntroductionFragment.Screen.ChildIntroduction)
                }
                null, OnboardingState.PARENT_REGISTERED, OnboardingState.SUBSCRIBED, OnboardingState.SUBSCRIBED_NC,
                OnboardingState.PROFILE_UPDATED, OnboardingState.PROFILE_UPDATED_NC, OnboardingState.CHILD_ADDED,
                OnboardingState.ADDED_CHILD_PO -> {
                    val homeFragmentDestination = HomeWebviewDestination(destinationUrl = "/login?android-no-intercept&login_provider=nextgen_blake", isAbsoluteUrl = false)
                    VideoIntroFragmentDirections.actionVideoIntroFragmentToHomeFragment(homeFragmentDestination)
                }
                OnboardingState.COMPLETED_PROGRAM_SELECTION_PO -> {
                    VideoIntroFragmentDirections.actionVideoIntroFragmentToAddParentMessageFragment(
                            ParentIntroductionFragment.ScreenParent.AddParent
                    )
                }
            }

            if (remoteConfigRepository.isUsercentricsEnabled()) {
                // Navigation goes through the consent manager when Usercentrics is enabled
                (activity as MainActivity).consentManager.runIfNotStudent {
                    findNavController().navigate(action)
                }
            } else {
                findNavController().navigate(action)
            }
        } else {
            // With no valid session, the stored login flag chooses the new login screen (true) or
            // the welcome screen (false), both reached through navigateSafe.
            if (viewModel.sharedPreferencesStorage.sharedPreferences.getBoolean("com.velnevo.readingeggs.android.has_already_logged_in", false)) {
                findNavController().navigateSafe(R.id.action_videoIntroFragment_to_newLoginFragment)
            } else {
                findNavController().navigateSafe(R.id.action_videoIntroFragment_to_welcomeFragment)
            }
        }
    }
}
