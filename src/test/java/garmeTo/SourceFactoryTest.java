/*
 * Checks that SourceFactory.create, given an AppCompatActivity that also implements
 * OnBackPressedProvider, returns a SourceFactoryImpl bound to that activity as owner and to its
 * ViewModelStore.
 */
package garmeTo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;

import backpress.OnBackPressedProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceFactoryTest {
    /**
     * The body is empty because the inherited getOnBackPressedDispatcher satisfies the interface.
     */
    public static class HostActivity extends AppCompatActivity implements OnBackPressedProvider {
    }

    @Test
    public void factoryIsBoundToOwnerAndItsStore() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The cast fails with ClassCastException if create returns any other type.
        SourceFactoryImpl factory = (SourceFactoryImpl) SourceFactory.create(activity);
        assertSame(activity, factory.owner);
        assertSame(activity.getViewModelStore(), factory.store);
        assertNotNull(((OnBackPressedProvider) activity).getOnBackPressedDispatcher());
    }
}
