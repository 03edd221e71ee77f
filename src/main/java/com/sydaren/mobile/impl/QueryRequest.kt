/*
 * Marks a RequestBase with a query type parameter Q, adding no members.
 */
package com.sydaren.mobile.impl

interface QueryRequest<Q> : RequestBase
