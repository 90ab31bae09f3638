package com.dp.arts.client.response;

import java.util.HashMap;

/**
 * Stand-in for the search engine's record: its field values by field name.
 */
public class Record extends HashMap<String, String> {
}
