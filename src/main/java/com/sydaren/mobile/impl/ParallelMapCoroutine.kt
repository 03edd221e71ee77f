package com.sydaren.mobile.impl

// Starts every transform lazily, awaits them all and restores the input order
internal suspend fun <T, R> h94.parallelMap(
  items: Iterable<T>,
  transform: suspend (T) -> R
): List<R> = u63.Q0(
  a21.a(
    items.mapIndexed { index, item ->
      qt1.b(this, start = j94.LAZY) {
        // Each result carries its input index, so sorting restores input order whatever order the
        // jobs finish in.
        drd(index, transform(item))
      }
    }
  ),
  IndexedResultComparator
).map { it.f() }

private object IndexedResultComparator : Comparator<drd<Int, *>> {
  override fun compare(o1: drd<Int, *>, o2: drd<Int, *>): Int = ec3.d(o1.e(), o2.e())
}
