/*
 * ActionRunnable here is ItemEventListener, unrelated to app.actions' ActionRunnable interface.
 */
package app.account3

typealias ActionRunnable = ItemEventListener
