/*
 * Print adapter that forwards layout and write requests unchanged to a wrapped delegate adapter
 * and runs a callback once printing ends. onStart and onFinish both clear the printing flag, and
 * onFinish first invokes onFinished. The delegate and onFinished fields have no initial value, so
 * both must be set before the print framework calls this adapter.
 */
package app.purchase;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

public final class PrintAdapterDelegate extends PrintDocumentAdapter {
    public PrintDocumentAdapter delegate;
    public HomeWebViewLambda onFinished;
    /**
     * Set to false in both onStart and onFinish, and nothing here sets it to true.
     */
    public boolean printing;

    @Override
    public final void onFinish() {
        super.onFinish();
        // Runs after the framework's own finish handling and before the flag is cleared.
        this.onFinished.invoke();
        this.printing = false;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
        PrintDocumentAdapter printDocumentAdapter = this.delegate;
        // Passes every argument through, so the delegate reports layout success, failure or
        // cancellation through the callback itself.
        printDocumentAdapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.printing = false;
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {
        PrintDocumentAdapter printDocumentAdapter = this.delegate;
        // Writing is delegated the same way, so the delegate decides the page content and fills
        // the destination descriptor.
        printDocumentAdapter.onWrite(pages, destination, cancellationSignal, callback);
    }
}
