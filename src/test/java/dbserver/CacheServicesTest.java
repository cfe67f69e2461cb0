/*
 * Tests the cache service beans from the Spring context built out of applicationContext.xml, run
 * against the same test database that Fixture creates. start calls Fixture.peer() first, so the
 * database is created and filled, and the server started, before the context is built. The test
 * methods that write use their own course ids (300, 500, 600, 700), apart from the course 100 rows
 * that CRServerTest also reads.
 */
package dbserver;

import static dbserver.Fixture.peer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velsanex.course.bean.CourseBasicInfo;
import com.velsanex.course.bean.CourseClass;
import com.velsanex.course.bean.CourseClassifyInfo;
import com.velsanex.course.bean.CourseClassifys;
import com.velsanex.course.bean.CourseComment;
import com.velsanex.course.bean.CourseFile;
import com.velsanex.course.cache.CourseBasicInfoCache;
import com.velsanex.course.cache.CourseCategoryCache;
import com.velsanex.course.cache.CourseClassCache;
import com.velsanex.course.cache.CourseClassifyCache;
import com.velsanex.course.cache.CourseCommentCache;
import com.velsanex.course.cache.CourseFileCache;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The cache services' public calls, from the program's Spring context against the test database.
 */
class CacheServicesTest {

    /**
     * Created once for all tests in start and never closed; each test fetches its bean from it by
     * class.
     */
    private static ClassPathXmlApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // Called only for its side effects: creating and filling the database and starting the
        // server.
        peer();
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
    }

    /**
     * Each tree node is a map of id, name, cat (the ids from the root down, joined by "/") and
     * sub, its children. Category 4 therefore sits under 3, which sits under 1, and category 2 has
     * none.
     */
    @Test
    void categoryTreeNestsChildrenUnderTheirParents() {
        CourseCategoryCache cache = context.getBean(CourseCategoryCache.class);
        Map<String, Object> algebra = Map.of("id", 4L, "name", "代数", "cat", "1/3/4", "sub", List.of());
        Map<String, Object> maths = Map.of("id", 3L, "name", "数学", "cat", "1/3", "sub", List.of(algebra));
        assertEquals(List.of(Map.of("id", 1L, "name", "理科", "cat", "1", "sub", List.of(maths)),
                Map.of("id", 2L, "name", "文科", "cat", "2", "sub", List.of())), cache.listCourseCategoryTree());
        assertEquals(2, cache.listFirstCourseCategory().size());
        assertEquals(List.of(3L), cache.listSubCourseCategoryId(1));
        assertEquals("数学", cache.getCourseCategory(3).getName());
        assertEquals(1, cache.listSubCourseCategory(3).size());
    }

    /**
     * Category 3 is at level 3, and getName(n) gives the name of its ancestor at level n. Id 99
     * has no row and gives null, and the next level under 1 gives L2 then L2b in that order.
     */
    @Test
    void classifyInfoWalksUpToLevelOne() {
        CourseClassifyCache cache = context.getBean(CourseClassifyCache.class);
        CourseClassifyInfo info = cache.getCourseClassifyInfo(3);
        assertEquals(3, info.getnLevel());
        assertEquals("L3", info.getClassifyName());
        assertEquals("L2", info.getName(2));
        assertEquals("L1", info.getName(1));
        assertNull(cache.getCourseClassifyInfo(99));
        assertEquals(List.of("L2", "L2b"), cache.listNextCourseClassify(1).stream().map(CourseClassifys::getName).collect(Collectors.toList()));
    }

    /**
     * Every file belongs to course 500. Display type 0 is listed as displayed and 1 is not, as the
     * test below shows.
     */
    private static CourseFile file(String name, int displayType) {
        CourseFile f = new CourseFile();
        f.setCourseid(500);
        f.setFilename(name);
        f.setDisplayType(displayType);
        return f;
    }

    /**
     * Inserting writes the new fileid back into the passed bean: both ids are nonzero and differ.
     * Deleting by the list of ids then leaves course 500 with no files.
     */
    @Test
    void courseFilesGetIdsAndDisplayedOnesAreFiltered() {
        CourseFileCache cache = context.getBean(CourseFileCache.class);
        CourseFile shown = file("shown.pdf", 0);
        CourseFile hidden = file("hidden.pdf", 1);
        assertTrue(cache.insertOrUpdateCourseFile(shown));
        assertTrue(cache.insertOrUpdateCourseFile(hidden));
        assertNotEquals(0, shown.getFileid());
        assertNotEquals(shown.getFileid(), hidden.getFileid());
        assertEquals(2, cache.listCourseAllFile(500).size());
        assertEquals("shown.pdf", cache.listCourseAllDisplayedFile(500).get(0).getFilename());
        assertEquals(1, cache.listCourseAllDisplayedFile(500).size());

        assertTrue(cache.deleteCourseFile(List.of(shown.getFileid(), hidden.getFileid())));
        assertEquals(0, cache.listCourseAllFile(500).size());
    }

    /**
     * Every comment belongs to course 600 and class 6001; only the uid and score vary.
     */
    private static CourseComment comment(long uid, int score) {
        CourseComment c = new CourseComment();
        c.setUid(uid);
        c.setCourseid(600);
        c.setClassid(6001);
        c.setScore(score);
        return c;
    }

    /**
     * Scores 4 and 5 sum to 9, while the count is 2, so the count is taken from the rows, not from
     * the scores.
     */
    @Test
    void commentCountIsCountedApartFromTheScoreSum() {
        CourseCommentCache cache = context.getBean(CourseCommentCache.class);
        assertTrue(cache.insertCourseComment(comment(31, 4)));
        assertTrue(cache.insertCourseComment(comment(32, 5)));
        assertEquals(9, cache.sumCourseScore(600));
        assertEquals(2, cache.countCourseComment(600));
        assertEquals(1, cache.listCourseCommentByUid(31, 6001).size());
    }

    @Test
    void anUpdatedCourseIsReadAnewByCourseAndCreator() {
        CourseBasicInfoCache courses = context.getBean(CourseBasicInfoCache.class);
        // Read once before the change, so the later read shows whether the stored 40 is seen
        // rather than the earlier 30.
        assertEquals(30, courses.getCourseBasicInfoByCourseidAndCreateUid(300, 0).getCourseStatus());
        CourseBasicInfo course = courses.getCourseBasicInfo(300);
        course.setCourseStatus(40);
        assertTrue(courses.insertOrUpdateCourseBasicInfo(course));
        assertEquals(40, courses.getCourseBasicInfoByCourseidAndCreateUid(300, 0).getCourseStatus());
    }

    @Test
    void courseAndClassQueriesRunAgainstTheSchema() {
        CourseBasicInfoCache courses = context.getBean(CourseBasicInfoCache.class);
        assertEquals(List.of(100L), courses.listCourseidByTeacherUid(7));
        assertTrue(courses.listAllCourseid().contains(100L));
        assertTrue(!courses.listAllCourseid().contains(302L));
        assertEquals(0, courses.courseCodeIsExist("no such code"));
        assertEquals(100, courses.getCourseBasicInfoByCourseidAndCreateUid(100, 0).getCourseid());
        // A second argument of 1 gives null for the same course that 0 finds, so that argument
        // takes part in the match.
        assertNull(courses.getCourseBasicInfoByCourseidAndCreateUid(100, 1));

        CourseClassCache classes = context.getBean(CourseClassCache.class);
        // The order 1003, 1001, 1002 is the order the query returns, not ascending id.
        assertEquals(List.of(1003L, 1001L, 1002L), classes.listCourseClass(100).stream().map(CourseClass::getClassid).collect(Collectors.toList()));
        long now = System.currentTimeMillis();
        // The window runs 3600000 ms, one hour, either side of now, and class 1001 must start
        // inside it for the three lists that follow.
        Timestamp from = new Timestamp(now - 3600000);
        Timestamp to = new Timestamp(now + 3600000);
        assertTrue(classes.listClassByStartTime(from, to).contains(1001L));
        assertEquals(List.of(1001L), classes.listClassByStudentUidAndTime(11, from, to));
        assertEquals(List.of(1001L), classes.listClassByTeacherUidAndTime(7, from, to));
        assertEquals(1, classes.listCourseClass(700).size());
        // Course 700 has one class before the delete and none after.
        classes.deleteCourseClassByCourseid(700);
        assertEquals(0, classes.listCourseClass(700).size());
    }
}
