-- Stand-in for the user service's data: the profiles that IEduUserService reads.
CREATE TABLE IF NOT EXISTS `user_basic_info` (
  `uid` BIGINT NOT NULL PRIMARY KEY,
  `sex` INT NOT NULL DEFAULT 0,
  `nick_name` VARCHAR(64),
  `real_name` VARCHAR(64),
  `avatar_url` VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;
