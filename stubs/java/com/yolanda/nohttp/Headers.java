// Stand-in for NoHttp (not served by any registry): the response headers of a request.
package com.yolanda.nohttp;

import java.util.HashMap;
import java.util.List;

public class Headers extends HashMap<String, List<String>> {
}
