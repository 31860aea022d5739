/*
 * Lists six lawful bases for processing personal data; the declaration order sets each constant's
 * ordinal and its compareTo order.
 */
package gdpr;

public enum LawfulBasis {
    CONSENT,

    CONTRACT,

    LEGAL_OBLIGATION,

    VITAL_INTERESTS,

    PUBLIC_TASK,

    LEGITIMATE_INTERESTS,
}
