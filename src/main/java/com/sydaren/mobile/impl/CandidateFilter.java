/*
 * A predicate that decides whether a Candidate is accepted.
 */
package com.sydaren.mobile.impl;

public interface CandidateFilter {
  boolean accept(Candidate type);
}
