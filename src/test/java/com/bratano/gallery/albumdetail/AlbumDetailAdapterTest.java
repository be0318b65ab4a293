/*
 * Checks how an album's grid is grouped by date. DateGrouping.formatLabel turns a timestamp into
 * the label of the week or month it falls in. AlbumDetailAdapter.groupSnapshots puts a header
 * holding that label before each group's snapshots, with the newest group first. The tests read
 * labels through a helper that evens out spacing. They then walk the adapter's positions and the
 * grid's span lookup to see where headers sit and how many columns each cell takes.
 */
package com.bratano.gallery.albumdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratano.gallery.R;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.dataSource.MsMediaSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where the date groups begin and end, and where headers and items sit in the grid. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailAdapterTest {
    /**
     * Labels are formatted with this context, so the expected English strings depend on the test's
     * default locale.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an epoch time in the default time zone. clear() first drops every field, so no
     * seconds from the current time leak in, and the month is zero-based. Milliseconds are added
     * afterwards, so 23:59 plus 59999 ms becomes 23:59:59.999.
     */
    private static long at(int year, int month, int day, int hour, int minute, int ms) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        c.add(Calendar.MILLISECOND, ms);
        return c.getTimeInMillis();
    }

    /**
     * \p{Zs} matches every Unicode space separator, such as a no-break or thin space, so formatted
     * labels compare equal to strings typed with plain spaces; a null label stays null.
     */
    private String label(DateGrouping grouping, long time) {
        String label = grouping.formatLabel(context, time);
        return label == null ? null : label.replaceAll("\\p{Zs}", " ");
    }

    @Test
    public void weeksRunFromTheFirstDayOfTheWeekAndMonthsFromTheFirst() {
        // Sunday, 22 November 2026 begins a week (en-US weeks begin on Sunday).
        long saturdayNight = at(2026, Calendar.NOVEMBER, 21, 23, 59, 59999);
        // Paired with saturdayNight, one millisecond earlier, this pins the week boundary exactly.
        long sundayMidnight = at(2026, Calendar.NOVEMBER, 22, 0, 0, 0);
        // Saturday 23:59:59.999 still belongs to the week that began on Sunday, Nov 15.
        assertEquals("Nov 15 – 21, 2026", label(DateGrouping.WEEKLY, saturdayNight));
        // The first and last milliseconds of the next week share one label, so the whole week from
        // Nov 22 to 28 is one group.
        assertEquals(label(DateGrouping.WEEKLY, sundayMidnight),
                label(DateGrouping.WEEKLY, at(2026, Calendar.NOVEMBER, 28, 23, 59, 59999)));
        // A week across the new year is one group, named by both ends.
        assertEquals("Dec 27, 2026 – Jan 2, 2027", label(DateGrouping.WEEKLY, at(2027, Calendar.JANUARY, 2, 12, 0, 0)));
        // The Sunday that starts the cross-year week and its Saturday in the new year give the
        // same label.
        assertEquals(label(DateGrouping.WEEKLY, at(2026, Calendar.DECEMBER, 27, 0, 0, 0)),
                label(DateGrouping.WEEKLY, at(2027, Calendar.JANUARY, 2, 12, 0, 0)));

        // October's last millisecond and November's first fall into different month groups.
        assertEquals("October 2026", label(DateGrouping.MONTHLY, at(2026, Calendar.OCTOBER, 31, 23, 59, 59999)));
        assertEquals("November 2026", label(DateGrouping.MONTHLY, at(2026, Calendar.NOVEMBER, 1, 0, 0, 0)));
        // NONE yields no label at all.
        assertNull(label(DateGrouping.NONE, sundayMidnight));
    }

    @Test
    public void headersComeBeforeTheirItemsNewestGroupFirstAndSpanTheGrid() {
        // An album screen for an album that the media store does not have: its grid stays ours.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                AlbumDetailActivity.createIntent(context, 42)).setup().get();
        // The activity's own adapter is used because span sizes come from the GridLayoutManager of
        // the grid it is attached to.
        AlbumDetailAdapter adapter = album.adapter;
        GridLayoutManager.SpanSizeLookup spans =
                ((GridLayoutManager) ((RecyclerView) album.findViewById(R.id.images)).getLayoutManager()).getSpanSizeLookup();
        MediaSnapshot nov2 = new MsMediaSnapshot(false, 1, 42, at(2026, Calendar.NOVEMBER, 2, 9, 0, 0));
        MediaSnapshot oct5 = new MsMediaSnapshot(false, 2, 42, at(2026, Calendar.OCTOBER, 5, 9, 0, 0));
        MediaSnapshot nov30 = new MsMediaSnapshot(true, 3, 42, at(2026, Calendar.NOVEMBER, 30, 9, 0, 0));
        MediaSnapshot dec1 = new MsMediaSnapshot(false, 4, 42, at(2026, Calendar.DECEMBER, 1, 9, 0, 0));

        // The input is unordered. Expected positions: 0 "December 2026", 1 dec1, 2 "November
        // 2026", 3 nov2, 4 nov30, 5 "October 2026", 6 oct5.
        adapter.groupSnapshots(DateGrouping.MONTHLY, Arrays.asList(nov2, oct5, nov30, dec1));
        // Headers are flattened to their labels and snapshots are kept as they are, so the whole
        // layout checks in one assertion.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ListItem item = adapter.getItemAt(i);
            items.add(item instanceof SnapshotGroup ? ((SnapshotGroup) item).label : item);
        }
        assertEquals(Arrays.asList("December 2026", dec1, "November 2026", nov2, nov30, "October 2026", oct5), items);
        // A position's section title is the label of the group containing it: position 4 (nov30)
        // gives November, position 6 (oct5) gives October.
        assertEquals("November 2026", adapter.getSectionTitle(4));
        assertEquals("October 2026", adapter.getSectionTitle(6));
        // The November header at position 2 takes all three columns, while nov2 at position 3
        // takes one.
        assertEquals(3, spans.getSpanSize(2));
        assertEquals(1, spans.getSpanSize(3));

        // Without dates, the first item is the one that spans the grid.
        adapter.groupSnapshots(DateGrouping.NONE, Arrays.asList(dec1, nov30, nov2, oct5));
        // With NONE no headers are added, so four snapshots give exactly four positions.
        assertEquals(4, adapter.getItemCount());
        // The first item takes the full width even though it is a snapshot.
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // Without grouping no position has a section title.
        assertNull(adapter.getSectionTitle(3));
    }
}
