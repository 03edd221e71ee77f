/*
 * Builds and resolves dependency links for a widget that is a j91, choosing one of four sides from
 * A1() (0 to 3). buildDependencies links start to the matching anchor of each listed element and
 * to the widget's own pair of anchors. link later places start at the smallest or largest of those
 * element positions plus B1(), and applyToWidget writes start.g back through r1 for types 0 and 1
 * or s1 for types 2 and 3.
 */
package com.sydaren.mobile.impl;

import java.util.List;

class BarrierAnchorRule extends AnchorRule {
	public BarrierAnchorRule(sw3 widget) {
		super(widget);
	}

	@Override
	public void buildDependencies() {
		if (!(widget instanceof j91)) {
			return;
		}
		start.b = true;

		final j91 barrier = (j91) widget;

		// A1() selects the side; any value other than 0 to 3 leaves start with no links at all.
		int barrierType = barrier.A1();
		final boolean allowsGoneWidget = barrier.z1();

		if (barrierType == 0) {
			start.e = y35.a.LEFT;
			for (int i = 0; i < barrier.W0; i++) {
				final sw3 elem = barrier.V0[i];
				// An element whose X() returns 8 is skipped unless z1() is true.
				if (!allowsGoneWidget && elem.X() == 8) {
					continue;
				}
				final y35 target = elem.e.start;
				// The edge is recorded on both sides: the target's k list gets start and start's l
				// list gets the target, so link can read the positions back from start.l.
				target.k.add(start);
				start.l.add(target);
			}
			// start then points at both of the widget's own anchors on the same axis, in the
			// opposite direction to the element links.
			linkAnchor(widget.e.start);
			linkAnchor(widget.e.end);
		} else if (barrierType == 1) {
			start.e = y35.a.RIGHT;
			for (int i = 0; i < barrier.W0; i++) {
				final sw3 elem = barrier.V0[i];
				if (!allowsGoneWidget && elem.X() == 8) {
					continue;
				}
				final y35 target = elem.e.end;
				target.k.add(start);
				start.l.add(target);
			}
			linkAnchor(widget.e.start);
			linkAnchor(widget.e.end);
		} else if (barrierType == 2) {
			start.e = y35.a.TOP;
			for (int i = 0; i < barrier.W0; i++) {
				final sw3 elem = barrier.V0[i];
				if (!allowsGoneWidget && elem.X() == 8) {
					continue;
				}
				final y35 target = elem.f.start;
				target.k.add(start);
				start.l.add(target);
			}
			linkAnchor(widget.f.start);
			linkAnchor(widget.f.end);
		} else if (barrierType == 3) {
			start.e = y35.a.BOTTOM;
			for (int i = 0; i < barrier.W0; i++) {
				final sw3 elem = barrier.V0[i];
				if (!allowsGoneWidget && elem.X() == 8) {
					continue;
				}
				final y35 target = elem.f.end;
				target.k.add(start);
				start.l.add(target);
			}
			linkAnchor(widget.f.start);
			linkAnchor(widget.f.end);
		}
	}

	@Override
	public void applyToWidget() {
		if (!(widget instanceof j91)) {
			return;
		}
		final int barrierType = ((j91) widget).A1();
		if (barrierType == 0 || barrierType == 1) {
			widget.r1(start.g);
		} else {
			widget.s1(start.g);
		}
	}

	@Override
	public void clear() {
		group = null;
		start.c();
	}

	/**
	 * Adds the same two-sided edge as the loops, but pointing from start to target.
	 */
	private void linkAnchor(y35 target) {
		start.k.add(target);
		target.l.add(start);
	}

	@Override
	public void link(Linkable dependent) {
		final j91 barier = (j91) widget;
		final int barrierType = barier.A1();

		// Tracks the minimum and maximum g over start.l; with an empty list they stay -1 and 0.
		int position = -1;
		int max = 0;
		for (y35 anchor : (List<y35>) start.l) {
			final int v = anchor.g;
			if (position == -1 || v < position) {
				position = v;
			}
			if (max < v) {
				max = v;
			}
		}

		// Types 0 and 2 use the minimum, types 1 and 3 the maximum; for positions 10 and 40 with
		// B1() = 5, type 0 gives 15 and type 1 gives 45.
		if (barrierType == 0 || barrierType == 2) {
			start.d(position + barier.B1());
		} else {
			start.d(max + barier.B1());
		}
	}

	@Override
	public boolean supportsWrap() {
		return false;
	}
}
