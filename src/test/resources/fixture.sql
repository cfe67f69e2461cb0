-- Rows the tests start the server with. Times are relative to the start.
-- Protocol jobs: course 100 with paid students 11 and 12; teacher 7 has no profile.
INSERT INTO course_basic_info (courseid, course_name, teacher_uid, cover_url, class_total, course_status) VALUES
  (100, '数学 Math', 7, 'cover.png', 3, 0), (200, 'Set state', 8, NULL, 2, 6);
INSERT INTO course_student (courseid, classid, student_uid, signup_type, signup_status) VALUES
  (100, 0, 11, 2, 2), (100, 0, 12, 2, 2);
INSERT INTO course_class (classid, courseid, class_name, start_time_plan, end_time_plan, class_state) VALUES
  (1001, 100, 'Lesson 1', NOW() - INTERVAL 5 MINUTE, NOW() + INTERVAL 55 MINUTE, 17),
  (1002, 100, 'Lesson 2', NOW() + INTERVAL 1 DAY, NOW() + INTERVAL 25 HOUR, 15),
  (1003, 100, 'Lesson 3', NOW() - INTERVAL 1 DAY, NOW() - INTERVAL 23 HOUR, 15),
  (2001, 200, 'Begin', NOW() + INTERVAL 1 DAY, NOW() + INTERVAL 25 HOUR, 15),
  (2002, 200, 'End', NOW() - INTERVAL 1 DAY, NOW() - INTERVAL 23 HOUR, 15),
  (7001, 700, 'Deleted', NOW() + INTERVAL 2 DAY, NOW() + INTERVAL 49 HOUR, 15);
INSERT INTO course_comment (uid, courseid, classid, content, score) VALUES (11, 100, 1001, 'good', 5);
INSERT INTO user_basic_info (uid, sex, nick_name, real_name, avatar_url) VALUES (11, 1, '小明', 'Ming', 'a/11.png');
INSERT INTO course_file (fileid, courseid, filename, pdf_conversion_type, pdf_conversion_url) VALUES
  (1, 100, '讲义.pdf', 0, 'http://files/1.pdf'), (2, 100, 'waiting.pdf', 1, 'http://files/2.pdf');

-- Order thread: order 1 is past its pay end, order 2 is not.
INSERT INTO course_basic_info (courseid, course_status, display_type, signup_start_time, signup_end_time, nMinStudents) VALUES
  (300, 30, 0, NULL, NULL, 0),
  (301, 0, 0, NOW() - INTERVAL 1 MINUTE, NULL, 0),
  (302, 0, 1, NOW() - INTERVAL 1 MINUTE, NULL, 0),
  (303, 5, 0, NULL, NOW() - INTERVAL 1 MINUTE, 0),
  (304, 6, 0, NULL, NOW() - INTERVAL 31 MINUTE, 2),
  (305, 6, 0, NULL, NOW() - INTERVAL 31 MINUTE, 1);
INSERT INTO user_order (order_id, userid, course_id, class_id, status, pay_end_time) VALUES
  (1, 21, 300, 0, 1, NOW() - INTERVAL 1 MINUTE), (2, 22, 300, 0, 1, NOW() + INTERVAL 1 HOUR);
INSERT INTO course_student (courseid, classid, student_uid, signup_type, signup_status) VALUES
  (300, 0, 21, 2, 1), (300, 0, 22, 2, 1), (304, 0, 23, 2, 2), (305, 0, 23, 2, 2);

-- Reminder thread: 4001 starts soon, 4002 has started, 4003 ends soon, 4004 and 8001 have ended.
-- The course of 8001 is missing. 4101 is started early by its teacher, before its planned start.
INSERT INTO course_basic_info (courseid, course_name, class_total, course_status) VALUES (400, 'Remind', 1, 6), (410, 'Early', 1, 6);
INSERT INTO course_class (classid, courseid, class_name, start_time_plan, end_time_plan, class_state) VALUES
  (4001, 400, 'Soon', NOW() + INTERVAL 5 MINUTE, NOW() + INTERVAL 65 MINUTE, 15),
  (4002, 400, 'Started', NOW() - INTERVAL 2 MINUTE, NOW() + INTERVAL 58 MINUTE, 15),
  (4003, 400, 'Ending', NOW() - INTERVAL 20 MINUTE, NOW() + INTERVAL 3 MINUTE, 15),
  (4004, 400, 'Over', NOW() - INTERVAL 8 MINUTE, NOW() - INTERVAL 1 MINUTE, 15),
  (8001, 800, 'Gone', NOW() - INTERVAL 8 MINUTE, NOW() - INTERVAL 1 MINUTE, 15),
  (4101, 410, 'Early', NOW() + INTERVAL 40 SECOND, NOW() + INTERVAL 1 HOUR, 15);

-- Cache services: a category tree 1 > 3 > 4 beside 2, and a classify chain 1 > 2 > 3.
INSERT INTO course_category (id, parentid, name, path) VALUES (1, 0, '理科', '1'), (2, 0, '文科', '2'), (3, 1, '数学', '1/3'), (4, 3, '代数', '1/3/4');
INSERT INTO course_classify (id, name, self_level, higher_level_id) VALUES (1, 'L1', 1, 0), (2, 'L2', 2, 1), (3, 'L3', 3, 2), (4, 'L2b', 2, 1);
