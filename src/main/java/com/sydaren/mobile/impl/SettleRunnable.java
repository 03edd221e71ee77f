/*
 * Settles a CarouselView after its index changes: it resets the MotionLayout progress to 0,
 * rebinds the slots and reports the new index to the adapter. In mode 2, a velocity above
 * flingThreshold, when not at the last item, posts i0(5, 1.0F, velocity times flingFactor).
 */
package com.sydaren.mobile.impl;

class SettleRunnable implements Runnable {
    public CarouselView carousel;

    @Override
    public void run() {
        CarouselView.getMotionLayout(this.carousel).setProgress(0.0F);
        CarouselView.refresh(this.carousel);
        CarouselView.getAdapter(this.carousel).onIndexChanged(CarouselView.currentIndexOf(this.carousel));
        float velocity = CarouselView.getMotionLayout(this.carousel).getVelocity();
        if (CarouselView.getMode(this.carousel) == 2 && velocity > CarouselView.getFlingThreshold(this.carousel) && CarouselView.currentIndexOf(this.carousel) < CarouselView.getAdapter(this.carousel).count() - 1) {
            float scaledVelocity = velocity * CarouselView.getFlingFactor(this.carousel);
            // Skipped when the carousel landed on index 0 from a higher previous index. Example:
            // velocity 2.0 with factor 0.5 passes 1.0 to i0.
            if (CarouselView.currentIndexOf(this.carousel) != 0 || CarouselView.getPreviousIndex(this.carousel) <= CarouselView.currentIndexOf(this.carousel)) {
                if (CarouselView.currentIndexOf(this.carousel) != CarouselView.getAdapter(this.carousel).count() - 1 || CarouselView.getPreviousIndex(this.carousel) >= CarouselView.currentIndexOf(this.carousel)) {
                    CarouselView.getMotionLayout(this.carousel).post(new Runnable() {
                        @Override
                        public void run() {
                            CarouselView.getMotionLayout(SettleRunnable.this.carousel).i0(5, 1.0F, scaledVelocity);
                        }
                    });
                }
            }
        }
    }
}
