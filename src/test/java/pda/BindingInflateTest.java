package pda;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.belvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each binding class states the views its layout must hold; its own inflate throws on a missing or mistyped one. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        String[] sources = new File("src/main/java/com/belvoto/databinding").list();
        assertEquals("binding classes found", 67, sources == null ? 0 : sources.length);
        Arrays.sort(sources);
        // The screens run under the manifest's AppTheme; TabLayout refuses a context without an AppCompat theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        for (String source : sources) {
            String name = "com.belvoto.databinding." + source.replace(".java", "");
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals("bindings that fail to inflate", "", String.join("\n", failures));
    }
}
