package app.work

import androidx.work.WorkManager

/** The app's background work scheduler is WorkManager. */
typealias BackgroundWorkScheduler = WorkManager
