package talvonex;

import com.velnevo.readingeggs.android.domain.model.purchases.PaymentTerms;

// Maps PaymentTerms ordinals to switch case numbers.
public abstract class PaymentTermsSwitchMap {
    public static final int[] $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$PaymentTerms;

    static {
        // Sized from the enum at run time, so any constant not set below stays 0, a value no case
        // number uses.
        int[] mapping = new int[PaymentTerms.values().length];
        try {
            // Each constant is guarded separately, so one missing constant does not stop the
            // others from being mapped.
            mapping[PaymentTerms.PAID_UPFRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            mapping[PaymentTerms.PAY_AS_YOU_GO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            mapping[PaymentTerms.FREE_TRIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$PaymentTerms = mapping;
    }
}
