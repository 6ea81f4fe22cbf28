/*
 * Packs thirteen zero-argument callbacks into one Function0 class. The kind value chosen at
 * construction selects which static helper on Card, ContentCardAdapter or BaseCardView is applied
 * to the stored card each time invoke runs.
 */
package app.messaging;

import com.braze.models.cards.Card;
import com.braze.ui.contentcards.adapters.ContentCardAdapter;
import com.braze.ui.widget.BaseCardView;

import kotlin.jvm.functions.Function0;

public final class CardValueSupplier implements Function0 {
    /**
     * Fixed at construction, so a given instance always calls the same helper.
     */
    public final int kind;
    public final Card card;

    public CardValueSupplier(Card card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Card.h(this.card);
            case 1:
                return Card.c(this.card);
            case 2:
                return Card.i(this.card);
            case 3:
                return Card.e(this.card);
            case 4:
                return Card.d(this.card);
            case 5:
                return Card.f(this.card);
            case 6:
                return ContentCardAdapter.c(this.card);
            case 7:
                return ContentCardAdapter.h(this.card);
            case 8:
                return BaseCardView.d(this.card);
            case 9:
                return BaseCardView.e(this.card);
            case 10:
                return BaseCardView.a(this.card);
            case 11:
                return BaseCardView.c(this.card);
            // Every kind outside 0 to 11, negative values included, takes this branch.
            default:
                return BaseCardView.f(this.card);
        }
    }
}
