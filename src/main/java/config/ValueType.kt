package config

/** The type of a config value as it is stored; NONE has no value. */
enum class ValueType {
    STRING,
    INT,
    LONG,
    BOOLEAN,
    DOUBLE,
    NONE
}
