package app.subscription

/** The app's purchase repository is [SubscriptionRepository]. */
typealias PurchaseRepository = SubscriptionRepository
