/*
 * Checks a two-type MultiItemAdapter under Robolectric. The tests show that item types come from
 * each entity's getItemType, that each registered type inflates its own layout, and that a type
 * never registered makes onCreateViewHolder throw.
 */
package h.a.a.a.a.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import lib.recycler.adapter.core.base.entity.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiItemAdapterTest {
    static class Adapter extends MultiItemAdapter<MultiItemEntity, BaseViewHolder> {
        Adapter(List<MultiItemEntity> items) {
            super(items);
            // simple_list_item_2 has a text2 view and simple_list_item_1 has none, which tells the
            // two inflated layouts apart.
            addItemType(1, android.R.layout.simple_list_item_1);
            addItemType(2, android.R.layout.simple_list_item_2);
        }
    }

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void eachTypeGetsItsOwnLayout() {
        // MultiItemEntity has a single method, so lambdas make items of type 2 and then type 1.
        Adapter adapter = new Adapter(Arrays.asList(() -> 2, () -> 1));
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertNotNull(adapter.onCreateViewHolder(parent, 2).itemView.findViewById(android.R.id.text2));
        assertNull(adapter.onCreateViewHolder(parent, 1).itemView.findViewById(android.R.id.text2));
    }

    @Test
    public void unregisteredTypeThrows() {
        Adapter adapter = new Adapter(Arrays.asList(() -> 3));
        Exception e = assertThrows(IllegalArgumentException.class,
                () -> adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)));
        // The message is matched exactly, including its full-width comma.
        assertEquals("ViewType: 3 found layoutResId，please use addItemType() first!", e.getMessage());
    }
}
