/*
 * Braze event subscriber that binds a feed fragment and its ListView, so each triggered
 * FeedUpdatedEvent reaches BrazeFeedFragment.G together with both.
 */
package alvolia;

import android.widget.ListView;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;

public final class FeedUpdatedSubscriber implements IEventSubscriber {
    public final BrazeFeedFragment fragment;
    public final ListView listView;

    public FeedUpdatedSubscriber(BrazeFeedFragment brazeFeedFragment, ListView listView) {
        this.fragment = brazeFeedFragment;
        this.listView = listView;
    }

    @Override
    public final void trigger(Object event) {
        // An event of any other type fails here with ClassCastException.
        BrazeFeedFragment.G(this.listView, (FeedUpdatedEvent) event, this.fragment);
    }
}
