/*
 * An ArrayList subtype with no added behavior, giving contact lists a type of their own.
 */
package com.seldezo.ui;

import java.util.ArrayList;

public final class ContactList extends ArrayList {}
