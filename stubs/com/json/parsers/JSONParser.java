package com.json.parsers;

/**
 * Stand-in for quick-json's parser, which Maven Central does not serve: JsonAsynchCall only
 * constructs it.
 */
public class JSONParser {
}
