package com.velvetec.core;

import java.util.HashMap;

/**
 * CodeMessages.enumsByName: enum constants by name. Which constants it held is not in this tree, so
 * it starts empty.
 */
@SuppressWarnings("rawtypes")
final class CodeMessages$2 extends HashMap<String, Enum> {
}
