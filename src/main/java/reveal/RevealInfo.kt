package reveal

/** The circle of a circular reveal (center and radius), under the name the view helpers use. */
typealias RevealInfo = circularreveal.RevealInfo
