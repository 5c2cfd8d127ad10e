package com.ak.app.ui.card;

import io.reactivex.functions.Consumer;

class HomeBannerAutoPlayConsumer implements Consumer<Long> {
    final HomeBannerCard card;

    HomeBannerAutoPlayConsumer(HomeBannerCard card) {
        this.card = card;
    }

    @Override
    public void accept(Long tick) throws Exception {
        // Advance only when no page was selected during the last 1.5 seconds.
        if (card.autoPlaying) {
            // Wall-clock time, matched with lastTouchTime, which HomeBannerPageListener also sets
            // from currentTimeMillis.
            long now = System.currentTimeMillis();
            if (now - card.lastTouchTime > 1500) {
                card.scrollToNext();
            }
        }
    }
}
