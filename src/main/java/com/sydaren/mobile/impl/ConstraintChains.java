/*
 * Converts each chain of widgets along one axis into constraints on a ConstraintSolver.
 * applyChainsForAxis picks the horizontal or vertical chain array and the anchor offset, calls
 * update on each ChainRun, and passes the chain to applyChainConstraints. applyChainConstraints
 * first links every widget's begin anchor to its target. It then adds wrap-content bounds, bounds
 * the end of the last visible widget, and shares space among weighted widgets. Finally it centers
 * the chain by the head's style: packed or a single visible widget, spread, or spread inside. All
 * constraints go into the shared solver, and each ChainRun's fields are read only after update has
 * been called on it.
 */
package com.sydaren.mobile.impl;

import java.util.ArrayList;

public class ConstraintChains {

	/**
	 * offset must match orientation: 0 for orientation 0 and 2 otherwise, as applyChainsForAxis
	 * passes it. mListAnchors[offset] is a widget's begin anchor on that axis and
	 * mListAnchors[offset + 1] is its end anchor. The style, bias and chain fields all come from
	 * the head and the ChainRun, so they govern the whole chain.
	 */
	public static void applyChainConstraints(
			WidgetContainer widgetContainer,
			ConstraintSolver system,
			int orientation,
			int offset,
			ChainRun chainRun) {
		ConstraintWidget first = chainRun.first;
		ConstraintWidget last = chainRun.last;
		ConstraintWidget firstVisibleWidget = chainRun.firstVisible;
		ConstraintWidget lastVisibleWidget = chainRun.lastVisible;
		ConstraintWidget head = chainRun.head;
		float totalWeights = chainRun.totalWeight;
		final boolean isChainSpread;
		final boolean isChainSpreadInside;
		final boolean isChainPacked;
		// When the container wraps its content on this axis, later steps push the container's
		// edges outward so that they enclose every widget in the chain.
		boolean isChainWrapContent =
				widgetContainer.mListDimensionBehaviors[orientation]
						== ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
		// chain styles: 0 spread, 1 spread inside, 2 packed
		if (orientation == 0) {
			// A style value other than 0, 1 or 2 leaves all three flags false. In that case only
			// the linking, end-bounding and weight steps run, plus the centering step when exactly
			// one widget is visible, before the method returns.
			isChainSpread = head.mHorizontalChainStyle == 0;
			isChainSpreadInside = head.mHorizontalChainStyle == 1;
			isChainPacked = head.mHorizontalChainStyle == 2;
		} else {
			isChainSpread = head.mVerticalChainStyle == 0;
			isChainSpreadInside = head.mVerticalChainStyle == 1;
			isChainPacked = head.mVerticalChainStyle == 2;
		}
		int offset_c = offset;
		ConstraintWidget widget = first;
		boolean done = false;
		// The loop starts at first and moves to the widget that owns the target of the current end
		// anchor. It moves only if that widget's begin anchor points back at the current widget,
		// and it stops at the first break in this two-way link.
		while (!done) {
			ConstraintAnchor begin = widget.mListAnchors[offset_c];
			// Strength starts at 4, or 1 for a packed chain. It is raised to 8 for packed widgets
			// after both first and the first visible widget.
			int strength = 4;
			if (isChainPacked) {
				strength = 1;
			}
			int margin = begin.getMargin();
			boolean isWidgetWidthMatchConstraint =
					widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
							&& widget.mResolvedMatchConstraintDefault[orientation] == 0;
			// For every widget except first, the target anchor's margin is added, so the gap
			// includes the margins set on both anchors.
			if (begin.mTarget != null) {
				if (widget != first) {
					margin += begin.mTarget.getMargin();
				}
			}
			if (isChainPacked
					&& widget != first
					&& widget != firstVisibleWidget) {
				strength = 8;
			}
			// Example: a non-first widget with begin margin 8 and target margin 4 in a spread
			// chain gets margin 12. It receives the lower bound begin >= target + 12 at strength 8
			// (6 for the first visible widget), then an equality at strength 4, or 5 if it is
			// match-constraint with resolved default 0.
			if (begin.mTarget != null) {
				if (widget == firstVisibleWidget) {
					system.addGreaterOrEqual(
							begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, 6);
				} else {
					system.addGreaterOrEqual(
							begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, 8);
				}
				if (isWidgetWidthMatchConstraint && !isChainPacked) {
					strength = 5;
				}
				// A packed chain's first visible widget that has a dimension on this axis also
				// uses strength 5 instead of 1.
				if (widget == firstVisibleWidget
						&& isChainPacked
						&& widget.hasDimension(orientation)) {
					strength = 5;
				}
				system.addEquality(
						begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, strength);
			}
			// With wrap content, a visible match-constraint widget's end is kept at or after its
			// begin, so its size cannot go negative. Every widget's begin is kept at or after the
			// container's begin.
			if (isChainWrapContent) {
				if (widget.getVisibility() != 8
						&& widget.mListDimensionBehaviors[orientation]
								== ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
					system.addGreaterOrEqual(
							widget.mListAnchors[offset_c + 1].mSolverVariable,
							widget.mListAnchors[offset_c].mSolverVariable,
							0,
							5);
				}
				system.addGreaterOrEqual(
						widget.mListAnchors[offset_c].mSolverVariable,
						widgetContainer.mListAnchors[offset_c].mSolverVariable,
						0,
						8);
			}
			// The next widget comes from the current widget's end target. It is accepted only if
			// its begin anchor targets back at the current widget.
			ConstraintAnchor end = widget.mListAnchors[offset_c + 1].mTarget;
			ConstraintWidget previous = null;
			if (end != null) {
				ConstraintWidget next = end.mOwner;
				if (next.mListAnchors[offset_c].mTarget != null
						&& next.mListAnchors[offset_c].mTarget.mOwner == widget) {
					previous = next;
				}
			}
			if (previous != null) {
				widget = previous;
			} else {
				done = true;
			}
		}
		// This step runs only when last's end anchor has a target. The last visible widget's end
		// is bounded by that target minus its margin at strength 6. When the end is attached to
		// the container, it is also pinned by an equality: at strength 5 for a match-constraint
		// widget in a non-packed chain, and at strength 4 in a packed chain.
		if (lastVisibleWidget != null && last.mListAnchors[offset_c + 1].mTarget != null) {
			ConstraintAnchor endAnchor = lastVisibleWidget.mListAnchors[offset_c + 1];
			if (lastVisibleWidget.mListDimensionBehaviors[orientation]
							== ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
					&& lastVisibleWidget.mResolvedMatchConstraintDefault[orientation] == 0) {
				if (!isChainPacked) {
					if (endAnchor.mTarget.mOwner == widgetContainer) {
						system.addEquality(
								endAnchor.mSolverVariable,
								endAnchor.mTarget.mSolverVariable,
								-endAnchor.getMargin(),
								5);
					}
				}
			}
			if (isChainPacked && endAnchor.mTarget.mOwner == widgetContainer) {
				system.addEquality(
						endAnchor.mSolverVariable,
						endAnchor.mTarget.mSolverVariable,
						-endAnchor.getMargin(),
						4);
			}
			system.addLowerOrEqual(
					endAnchor.mSolverVariable,
					last.mListAnchors[offset_c + 1].mTarget.mSolverVariable,
					-endAnchor.getMargin(),
					6);
		}
		// With wrap content, the container's end is pushed to at least last's end plus that
		// anchor's margin.
		if (isChainWrapContent) {
			system.addGreaterOrEqual(
					widgetContainer.mListAnchors[offset_c + 1].mSolverVariable,
					last.mListAnchors[offset_c + 1].mSolverVariable,
					last.mListAnchors[offset_c + 1].getMargin(),
					8);
		}
		// Weights are applied only when the run lists more than one widget. The divisor f is the
		// run's count when the chain is weighted and does not skip unweighted widgets; otherwise
		// it is totalWeights.
		ArrayList listMeasurableWidgets = chainRun.widgets;
		if (listMeasurableWidgets != null) {
			int count = listMeasurableWidgets.size();
			if (count > 1) {
				float f =
						(chainRun.isWeighted && !chainRun.skipUnweighted)
								? (float) chainRun.count
								: totalWeights;
				ConstraintWidget previous = null;
				float lastWeight = 0.0f;
				for (int i = 0; i < count; i++) {
					ConstraintWidget next =
							(ConstraintWidget) listMeasurableWidgets.get(i);
					float currentWeight = next.mWeight[orientation];
					// A negative weight means unweighted. With skipUnweighted, the widget's end is
					// forced equal to its begin at strength 4 and the widget is skipped; otherwise
					// its weight is treated as 1.
					if (currentWeight < 0.0f) {
						if (chainRun.skipUnweighted) {
							system.addEquality(
									next.mListAnchors[offset_c + 1].mSolverVariable,
									next.mListAnchors[offset_c].mSolverVariable,
									0,
									4);
							continue;
						}
						currentWeight = 1.0f;
					}
					// A zero weight pins the widget's end to its begin at strength 8. previous is
					// not updated, so the next weighted widget pairs with the one before it.
					// Example: weights 1, 0, 2 give the second widget zero size, and the third
					// widget's row uses lastWeight 1 and currentWeight 2 against the first
					// widget's edges.
					if (currentWeight == 0.0f) {
						system.addEquality(
								next.mListAnchors[offset_c + 1].mSolverVariable,
								next.mListAnchors[offset_c].mSolverVariable,
								0,
								8);
					} else {
						if (previous != null) {
							LinearVariable begin = previous.mListAnchors[offset_c].mSolverVariable;
							LinearVariable begin2 = previous.mListAnchors[offset_c + 1].mSolverVariable;
							LinearVariable end = next.mListAnchors[offset_c].mSolverVariable;
							LinearVariable end2 = next.mListAnchors[offset_c + 1].mSolverVariable;
							ArrayRow row = system.createRow();
							row.createRowCentering(
									lastWeight, f, currentWeight,
									begin, begin2, end, end2);
							system.addConstraint(row);
						}
						lastWeight = currentWeight;
						previous = next;
					}
				}
			}
		}
		// Used when the chain is packed or has one visible widget, and only if first's begin and
		// last's end both have targets. The span from the first visible begin to the last visible
		// end (or last's end) is centered between those targets with the head's bias, at strength
		// 7.
		if (firstVisibleWidget != null
				&& (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
			ConstraintAnchor begin3 = first.mListAnchors[offset_c];
			ConstraintAnchor end3 = last.mListAnchors[offset_c + 1];
			LinearVariable first_begin = begin3.mTarget != null ? begin3.mTarget.mSolverVariable : null;
			LinearVariable end4 = end3.mTarget != null ? end3.mTarget.mSolverVariable : null;
			ConstraintAnchor firstVisibleBegin = firstVisibleWidget.mListAnchors[offset_c];
			ConstraintAnchor lastVisibleEnd =
					lastVisibleWidget != null ? lastVisibleWidget.mListAnchors[offset_c + 1] : null;
			if (first_begin != null && end4 != null) {
				final float bias =
						orientation == 0 ? head.mHorizontalBiasPercent : head.mVerticalBiasPercent;
				final int beginMargin = firstVisibleBegin.getMargin();
				final int endMargin =
						lastVisibleEnd != null ? lastVisibleEnd.getMargin() : end3.getMargin();
				system.addCentering(
						firstVisibleBegin.mSolverVariable,
						first_begin,
						beginMargin,
						bias,
						end4,
						lastVisibleEnd != null
								? lastVisibleEnd.mSolverVariable
								: end3.mSolverVariable,
						endMargin,
						7);
			}
		} else if (isChainSpread && firstVisibleWidget != null) {
			// setRightToLeft is true only when count is positive and equals visibleCount. It
			// selects strength 8 instead of 5 for each centering.
			boolean setRightToLeft = chainRun.count > 0 && chainRun.visibleCount == chainRun.count;
			ConstraintWidget firstVisibleWidget2 = firstVisibleWidget;
			ConstraintWidget previousVisibleWidget = firstVisibleWidget2;
			// Each visible widget is centered at 0.5 between the previous visible widget's end and
			// the next visible widget's begin. The first visible widget uses first's begin target
			// on its begin side, and the last visible widget uses last's end target on its end
			// side. Widgets whose visibility is 8 are skipped when searching for the next widget.
			while (firstVisibleWidget2 != null) {
				ConstraintWidget nextVisibleWidget = firstVisibleWidget2.mNextChainWidget[orientation];
				while (nextVisibleWidget != null
						&& nextVisibleWidget.getVisibility() == 8) {
					nextVisibleWidget = nextVisibleWidget.mNextChainWidget[orientation];
				}
				// A widget with no visible successor is centered only if it is the last visible
				// widget.
				if (nextVisibleWidget != null || firstVisibleWidget2 == lastVisibleWidget) {
					ConstraintAnchor begin4 = firstVisibleWidget2.mListAnchors[offset_c];
					LinearVariable begin5 = begin4.mSolverVariable;
					LinearVariable end5 = begin4.mTarget != null ? begin4.mTarget.mSolverVariable : null;
					if (previousVisibleWidget != firstVisibleWidget2) {
						end5 = previousVisibleWidget.mListAnchors[offset_c + 1].mSolverVariable;
					} else if (firstVisibleWidget2 == firstVisibleWidget) {
						end5 = first.mListAnchors[offset_c].mTarget != null
								? first.mListAnchors[offset_c].mTarget.mSolverVariable : null;
					}
					int begin_margin = begin4.getMargin();
					int end_margin = firstVisibleWidget2.mListAnchors[offset_c + 1].getMargin();
					LinearVariable end4;
					if (nextVisibleWidget != null) {
						begin4 = nextVisibleWidget.mListAnchors[offset_c];
						end4 = begin4.mSolverVariable;
					} else {
						begin4 = last.mListAnchors[offset_c + 1].mTarget;
						end4 = begin4 != null ? begin4.mSolverVariable : null;
					}
					LinearVariable end6 = firstVisibleWidget2.mListAnchors[offset_c + 1].mSolverVariable;
					if (begin4 != null) {
						end_margin += begin4.getMargin();
					}
					// Example: for B between A and C, the begin margin is B.begin + A.end and the
					// end margin is B.end + C.begin. For the first visible widget, only its own
					// begin margin is used, and for the last visible widget only its own end
					// margin, which replaces the sums.
					begin_margin += previousVisibleWidget.mListAnchors[offset_c + 1].getMargin();
					if (begin5 != null
							&& end5 != null
							&& end4 != null
							&& end6 != null) {
						if (firstVisibleWidget2 == firstVisibleWidget) {
							begin_margin = firstVisibleWidget.mListAnchors[offset_c].getMargin();
						}
						if (firstVisibleWidget2 == lastVisibleWidget) {
							end_margin = lastVisibleWidget.mListAnchors[offset_c + 1].getMargin();
						}
						system.addCentering(
								begin5, end5, begin_margin, 0.5f, end4, end6, end_margin,
								setRightToLeft ? 8 : 5);
					}
				}
				// previousVisibleWidget advances only past widgets whose visibility is not 8, so
				// hidden widgets never serve as the begin side.
				if (firstVisibleWidget2.getVisibility() != 8) {
					previousVisibleWidget = firstVisibleWidget2;
				}
				firstVisibleWidget2 = nextVisibleWidget;
			}
		} else if (isChainSpreadInside
				&& firstVisibleWidget != null) {
			boolean setRightToLeft = chainRun.count > 0 && chainRun.visibleCount == chainRun.count;
			ConstraintWidget firstVisibleWidget3 = firstVisibleWidget;
			ConstraintWidget previousVisibleWidget = firstVisibleWidget3;
			while (firstVisibleWidget3 != null) {
				ConstraintWidget nextVisibleWidget = firstVisibleWidget3.mNextChainWidget[orientation];
				while (nextVisibleWidget != null
						&& nextVisibleWidget.getVisibility() == 8) {
					nextVisibleWidget = nextVisibleWidget.mNextChainWidget[orientation];
				}
				// Spread inside centers only the inner visible widgets, never the first or last
				// visible one. Outer edges are handled after the loop.
				if (firstVisibleWidget3 != firstVisibleWidget
						&& firstVisibleWidget3 != lastVisibleWidget
						&& nextVisibleWidget != null) {
					// When the next visible widget is the last one, the end side uses the last
					// visible widget's begin. Nulling the variable also ends the loop, which then
					// skips only the last visible widget, and that widget is already excluded.
					if (nextVisibleWidget == lastVisibleWidget) {
						nextVisibleWidget = null;
					}
					ConstraintAnchor begin6 = firstVisibleWidget3.mListAnchors[offset_c];
					LinearVariable begin7 = begin6.mSolverVariable;
					LinearVariable end7 = begin6.mTarget != null ? begin6.mTarget.mSolverVariable : null;
					LinearVariable begin8 =
							previousVisibleWidget.mListAnchors[offset_c + 1].mSolverVariable;
					int begin_margin = begin6.getMargin();
					int end_margin = firstVisibleWidget3.mListAnchors[offset_c + 1].getMargin();
					LinearVariable end8;
					LinearVariable end9;
					if (nextVisibleWidget != null) {
						begin6 = nextVisibleWidget.mListAnchors[offset_c];
						end9 = begin6.mSolverVariable;
						end8 = begin6.mTarget != null ? begin6.mTarget.mSolverVariable : null;
					} else {
						begin6 = lastVisibleWidget.mListAnchors[offset_c];
						end9 = begin6 != null ? begin6.mSolverVariable : null;
						end8 = firstVisibleWidget3.mListAnchors[offset_c + 1].mSolverVariable;
					}
					if (begin6 != null) {
						end_margin += begin6.getMargin();
					}
					begin_margin += previousVisibleWidget.mListAnchors[offset_c + 1].getMargin();
					// The strength is 8 when every counted widget is visible and 4 otherwise.
					int strength = setRightToLeft ? 8 : 4;
					if (begin7 != null
							&& begin8 != null
							&& end9 != null
							&& end8 != null) {
						system.addCentering(
								begin7, begin8, begin_margin, 0.5f, end9, end8, end_margin, strength);
					}
				}
				if (firstVisibleWidget3.getVisibility() != 8) {
					previousVisibleWidget = firstVisibleWidget3;
				}
				firstVisibleWidget3 = nextVisibleWidget;
			}
			// The outer edges of a spread-inside chain behave as follows. With several visible
			// widgets, the first visible begin is held at first's begin target plus margin, and
			// the last visible end at last's end target minus margin, both at strength 5. With one
			// visible widget, that widget is centered at 0.5 between both targets.
			ConstraintAnchor begin9 = firstVisibleWidget.mListAnchors[offset_c];
			ConstraintAnchor begin10 = first.mListAnchors[offset_c].mTarget;
			ConstraintAnchor end10 = lastVisibleWidget.mListAnchors[offset_c + 1];
			ConstraintAnchor end11 = last.mListAnchors[offset_c + 1].mTarget;
			if (begin10 != null) {
				if (firstVisibleWidget != lastVisibleWidget) {
					system.addEquality(
							begin9.mSolverVariable,
							begin10.mSolverVariable,
							begin9.getMargin(),
							5);
				} else if (end11 != null) {
					system.addCentering(
							begin9.mSolverVariable,
							begin10.mSolverVariable,
							begin9.getMargin(),
							0.5f,
							end10.mSolverVariable,
							end11.mSolverVariable,
							end10.getMargin(),
							5);
				}
			}
			if (end11 != null && firstVisibleWidget != lastVisibleWidget) {
				system.addEquality(
						end10.mSolverVariable,
						end11.mSolverVariable,
						-end10.getMargin(),
						5);
			}
		}
		// Packed chains and unknown styles stop here. Only spread and spread-inside chains get the
		// final centering of the whole visible run.
		if (!isChainSpread && !isChainSpreadInside) {
			return;
		}
		// This runs with two or more visible widgets. The whole run is centered at 0.5 from the
		// first visible begin to the last visible end, between the first visible begin's target
		// and an end target. When last is not the last visible widget, the end target comes from
		// last's end anchor.
		if (!(firstVisibleWidget == null || firstVisibleWidget == lastVisibleWidget)) {
			ConstraintAnchor firstBegin = firstVisibleWidget.mListAnchors[offset_c];
			if (lastVisibleWidget == null) {
				lastVisibleWidget = firstVisibleWidget;
			}
			ConstraintAnchor lastEnd = lastVisibleWidget.mListAnchors[offset_c + 1];
			LinearVariable begin11 = firstBegin.mTarget != null ? firstBegin.mTarget.mSolverVariable : null;
			LinearVariable end12 = lastEnd.mTarget != null ? lastEnd.mTarget.mSolverVariable : null;
			if (last != lastVisibleWidget) {
				end12 = last.mListAnchors[offset_c + 1].mTarget != null
						? last.mListAnchors[offset_c + 1].mTarget.mSolverVariable : null;
			}
			if (begin11 != null && end12 != null) {
				system.addCentering(
						firstBegin.mSolverVariable,
						begin11,
						firstBegin.getMargin(),
						0.5f,
						end12,
						lastEnd.mSolverVariable,
						lastVisibleWidget.mListAnchors[offset_c + 1].getMargin(),
						5);
			}
		}
	}

	/**
	 * Orientation 0 reads the horizontal chains with anchor offset 0, and any other value reads
	 * the vertical chains with offset 2. A null list applies every chain. Otherwise only chains
	 * whose first widget is in the list are applied, but update still runs on every chain.
	 */
	public static void applyChainsForAxis(
			WidgetContainer layout,
			ConstraintSolver system,
			ArrayList listMeasurableWidgets,
			int orientation) {
		int chainsSize;
		ChainRun[] chainRun;
		int offset;
		if (orientation == 0) {
			chainsSize = layout.mHorizontalChainsSize;
			offset = 0;
			chainRun = layout.mHorizontalChainsArray;
		} else {
			chainsSize = layout.mVerticalChainsSize;
			chainRun = layout.mVerticalChainsArray;
			offset = 2;
		}
		for (int i = 0; i < chainsSize; i++) {
			ChainRun chain = chainRun[i];
			chain.update();
			if (listMeasurableWidgets == null
					|| (listMeasurableWidgets != null
							&& listMeasurableWidgets.contains(chain.first))) {
				applyChainConstraints(layout, system, orientation, offset, chain);
			}
		}
	}
}
