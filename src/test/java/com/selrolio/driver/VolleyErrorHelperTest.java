/*
 * Feeds one of each Volley error kind to the message helper and checks the text chosen for each.
 */
package com.selrolio.driver;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.selrolio.driver.classes.VolleyErrorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolleyErrorHelperTest {

    @Test
    public void messageForEachErrorKind() {
        Context context = RuntimeEnvironment.getApplication();
        // NoConnectionError is a NetworkError, so it maps to the no-internet text.
        assertEquals(context.getString(R.string.error_no_internet), VolleyErrorHelper.getMessage(new NoConnectionError(), context));
        assertEquals(context.getString(R.string.error_timeout), VolleyErrorHelper.getMessage(new TimeoutError(), context));
        // A JSON body with a message field must be returned word for word.
        assertEquals("Number already registered", VolleyErrorHelper.getMessage(
                new ServerError(new NetworkResponse("{\"message\":\"Number already registered\"}".getBytes())), context));
        // An HTML body fails JSON parsing, so the fallback server error text is expected.
        assertEquals(context.getString(R.string.error_server), VolleyErrorHelper.getMessage(
                new ServerError(new NetworkResponse("<html>500</html>".getBytes())), context));
        // ParseError matches no branch, so it must get the generic message.
        assertEquals(context.getString(R.string.error_generic), VolleyErrorHelper.getMessage(new ParseError(), context));
    }
}
