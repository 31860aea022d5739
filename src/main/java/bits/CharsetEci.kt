package bits

/** The ECI code of a character set; the class is common.CharacterSetECI. */
typealias CharsetEci = common.CharacterSetECI
