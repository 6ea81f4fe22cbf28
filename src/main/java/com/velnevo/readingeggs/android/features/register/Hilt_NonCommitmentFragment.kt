package com.velnevo.readingeggs.android.features.register

import app.auth.BaseLoginFragment

/** The Hilt base of [NonCommitmentFragment]. */
abstract class Hilt_NonCommitmentFragment : BaseLoginFragment(4)
