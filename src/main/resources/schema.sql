-- Tables of the course-room server. The user service's table is in stubs/user_basic_info.sql.
CREATE TABLE IF NOT EXISTS `course_basic_info` (
  `courseid` BIGINT NOT NULL PRIMARY KEY,
  `course_name` VARCHAR(255),
  `online_type` INT NOT NULL DEFAULT 0,
  `items_type` INT NOT NULL DEFAULT 0,
  `allow_signup` INT NOT NULL DEFAULT 0,
  `description` TEXT,
  `target` VARCHAR(1024),
  `people` VARCHAR(1024),
  `cover_url` VARCHAR(255),
  `course_credit` INT NOT NULL DEFAULT 0,
  `school_id` BIGINT NOT NULL DEFAULT 0,
  `teacher_uid` BIGINT NOT NULL DEFAULT 0,
  `create_uid` BIGINT NOT NULL DEFAULT 0,
  `strBackup1` VARCHAR(255),
  `strBackup2` VARCHAR(255),
  `strBackup3` VARCHAR(255),
  `nMajorid` INT NOT NULL DEFAULT 0,
  `display_type` INT NOT NULL DEFAULT 0,
  `mobileCameraCode` VARCHAR(64),
  `course_status` INT NOT NULL DEFAULT 0,
  `class_total` INT NOT NULL DEFAULT 0,
  `class_had_finished` INT NOT NULL DEFAULT 0,
  `signup_start_time` DATETIME NULL,
  `signup_end_time` DATETIME NULL,
  `record_status` INT NOT NULL DEFAULT 0,
  `nOnlineCount` INT NOT NULL DEFAULT 0,
  `nMaxStudents` INT NOT NULL DEFAULT 0,
  `nMinStudents` INT NOT NULL DEFAULT 0,
  `all_finished_time` DATETIME NULL,
  `status_add_info` VARCHAR(255),
  `status_reason` VARCHAR(255),
  `price_total` DOUBLE NOT NULL DEFAULT 0,
  `nDataBark` INT NOT NULL DEFAULT 0,
  `create_time` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_class` (
  `classid` BIGINT NOT NULL PRIMARY KEY,
  `courseid` BIGINT NOT NULL,
  `class_name` VARCHAR(255),
  `start_time_plan` DATETIME NULL,
  `end_time_plan` DATETIME NULL,
  `start_time_actual` DATETIME NULL,
  `end_time_actual` DATETIME NULL,
  `daily_seq_num` INT NOT NULL DEFAULT 0,
  `daily_seq_num_end` INT NOT NULL DEFAULT 0,
  `create_time` DATETIME NULL,
  `class_state` INT NOT NULL DEFAULT 15,
  `price` DOUBLE NOT NULL DEFAULT 0,
  `record_url` VARCHAR(255),
  KEY (`courseid`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_student` (
  `courseid` BIGINT NOT NULL,
  `classid` BIGINT NOT NULL DEFAULT 0,
  `student_uid` BIGINT NOT NULL,
  `signup_time` DATETIME NULL,
  `signup_type` INT NOT NULL DEFAULT 0,
  `recommand_uid` BIGINT NOT NULL DEFAULT 0,
  `signup_status` INT NOT NULL DEFAULT 0,
  `billid` BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (`courseid`, `classid`, `student_uid`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_comment` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `uid` BIGINT NOT NULL,
  `courseid` BIGINT NOT NULL,
  `classid` BIGINT NOT NULL DEFAULT 0,
  `content` TEXT,
  `score` INT NOT NULL DEFAULT 0,
  `create_time` DATETIME NULL,
  `parent_id` BIGINT NOT NULL DEFAULT 0,
  KEY (`courseid`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_file` (
  `fileid` BIGINT NOT NULL PRIMARY KEY,
  `courseid` BIGINT NOT NULL,
  `filename` VARCHAR(255),
  `pdf_conversion_type` INT NOT NULL DEFAULT 1,
  `pdf_conversion_url` VARCHAR(255),
  `display_type` INT NOT NULL DEFAULT 0,
  KEY (`courseid`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `user_order` (
  `order_id` BIGINT NOT NULL PRIMARY KEY,
  `userid` BIGINT NOT NULL,
  `course_id` BIGINT NOT NULL,
  `class_id` BIGINT NOT NULL DEFAULT 0,
  `status` INT NOT NULL DEFAULT 1,
  `pay_end_time` DATETIME NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `had_send_server_course_msg` (
  `classid` BIGINT NOT NULL,
  `courseid` BIGINT NOT NULL,
  `messagetype` INT NOT NULL,
  PRIMARY KEY (`classid`, `messagetype`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_category` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `parentid` BIGINT NOT NULL DEFAULT 0,
  `name` VARCHAR(255),
  `path` VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `course_classify` (
  `id` INT NOT NULL PRIMARY KEY,
  `name` VARCHAR(255),
  `self_level` INT NOT NULL DEFAULT 1,
  `higher_level_id` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
