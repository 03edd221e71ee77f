/*
 * Declares a private, memberless class visible only within this file.
 */
package com.sydaren.mobile.impl

private class EmptyHelper
