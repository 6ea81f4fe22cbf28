/*
 * Orders callers by ticket. Each waitForSignal call takes the next request number and spins until
 * responseCount matches it or 15 seconds pass.
 */
package app.consent2;

import com.usercentrics.sdk.errors.UsercentricsTimeoutException;

public final class TimeoutGuard {

    public volatile int requestCount;
    public volatile int responseCount;

    // Busy-waits up to 15 seconds until the response count reaches this request's number.
    public final void waitForSignal() {
        try {
            int requestCount;
            synchronized (this) {
                // The first caller ever sets responseCount to 1, so its ticket 1 passes at once. A
                // second caller gets ticket 2 and spins until responseCount reaches 2.
                if (this.requestCount == 0) {
                    this.responseCount = 1;
                }
                this.requestCount++;
                requestCount = this.requestCount;
            }
            long startTime2 = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTime2 < 15000) {
                if (requestCount == this.responseCount) {
                    return;
                }
            }
            // On timeout the count still advances so the next ticket is not held behind this one.
            // The timeout exception is then thrown.
            this.responseCount++;
            throw new UsercentricsTimeoutException(null);
        } catch (Throwable throwable) {
            // This also catches the timeout thrown above and rethrows it unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
