-- 新库中的初始帐号：admin，密码 admin（存MD5）
INSERT INTO KF_USER (id, name, displayOrder, createTime, loginAccount, loginPasswd, userState)
SELECT 'admin', '管理员', 0, CURRENT_TIMESTAMP, 'admin', '21232f297a57a5a743894a0e4a801fc3', 0
WHERE NOT EXISTS (SELECT 1 FROM KF_USER WHERE loginAccount = 'admin');
