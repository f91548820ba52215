-- Schema of the shared database opened by DatabaseHolder (version 16), run by DatabaseCreator.onCreate.
-- Kept by the home-screen and database job: it holds the tables of ALL the DAOs. To add one, append a
-- CREATE TABLE IF NOT EXISTS statement with one small edit, never overwrite the file.
-- Read by AssetScriptParser: statements end with a semicolon, comments are whole lines
-- and hold no quote marks and no semicolons.

-- com.belvaza.basebusiness.dao.LoginUserDao: users who logged in on this phone
CREATE TABLE IF NOT EXISTS userdatalist (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    loginUserId TEXT,
    customPicPath TEXT,
    userpicurl TEXT,
    mobile TEXT
);

-- com.belvaza.splashscreen.Log.AdLogDatabase: ad requests waiting to be uploaded
CREATE TABLE IF NOT EXISTS log_ad_db (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    adType TEXT,
    iflyId TEXT,
    reqTime INTEGER,
    result TEXT,
    adContent TEXT,
    type TEXT
);

-- com.belvaza.db.CacheStore: JSON answers cached per url and user
CREATE TABLE IF NOT EXISTS t_cache (
    userid TEXT,
    url TEXT,
    json TEXT,
    date INTEGER
);

-- com.belvaza.db.H5CacheDao
CREATE TABLE IF NOT EXISTS h5_cache (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    user_id TEXT,
    h5_key TEXT,
    h5_value TEXT,
    save_time TEXT
);

-- com.belvaza.db.LogDao: click log
CREATE TABLE IF NOT EXISTS log_db (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userID TEXT,
    clickTime INTEGER,
    clickID TEXT,
    eventName TEXT,
    pageName TEXT,
    typeContent TEXT,
    type INTEGER
);

-- com.belvaza.db.PayCacheDao: pay method clicks per day
CREATE TABLE IF NOT EXISTS pay_cache (
    payMethodId TEXT,
    payMethodCount INTEGER,
    clickDate TEXT
);

-- com.belvaza.db.DataVersionDao
CREATE TABLE IF NOT EXISTS s_data_version (
    id INTEGER PRIMARY KEY,
    summary TEXT,
    create_time INTEGER,
    version INTEGER
);

-- com.belvaza.db.PubCacheDao
CREATE TABLE IF NOT EXISTS s_pub_cache (
    id INTEGER PRIMARY KEY,
    name TEXT,
    create_time INTEGER,
    update_time INTEGER
);

-- com.belvaza.db.SchoolDao
CREATE TABLE IF NOT EXISTS S_SCHOOL (
    id INTEGER PRIMARY KEY,
    schoolname TEXT,
    areaCode TEXT,
    jianpin TEXT,
    pinyin TEXT,
    pinyin_first TEXT,
    enable INTEGER
);

-- com.belvaza.ecard.schoolcache.SchoolDao: school list cache
CREATE TABLE IF NOT EXISTS schoollist (
    schoolid INTEGER,
    schoolname TEXT,
    areaCode TEXT,
    jianpin TEXT,
    pinyin TEXT,
    pinyin_first TEXT,
    enable INTEGER
);

-- com.belvaza.db.BbsListDao: forum lists kept for the next start
CREATE TABLE IF NOT EXISTS table_bbs_list_info (
    colum_selfId INTEGER,
    colum_userId INTEGER,
    colum_shareId INTEGER,
    colum_customAvatar TEXT,
    colum_icon TEXT,
    colum_name TEXT,
    colum_schoolNmae TEXT,
    colum_content TEXT,
    colum_photosPath TEXT,
    colum_photos TEXT,
    colum_photo_size TEXT,
    colum_thumbnails TEXT,
    colum_time TEXT,
    colum_reply INTEGER,
    colum_sex TEXT,
    colum_isLike TEXT,
    colum_totalCount INTEGER,
    colum_type INTEGER,
    colum_segmentType TEXT,
    colum_topic TEXT
);

-- com.belvaza.db.LikeListDao
CREATE TABLE IF NOT EXISTS table_like_list (
    colum_selfId INTEGER,
    colum_userId INTEGER,
    colum_shareId INTEGER,
    colum_icon TEXT,
    colum_segmentType TEXT
);

-- com.belvaza.db.BbsNoticeDao: forum notices
CREATE TABLE IF NOT EXISTS msg_bbs (
    login_user_id TEXT,
    msg_id INTEGER,
    msg_type INTEGER,
    msg_time TEXT,
    msg_state INTEGER,
    bbs_id INTEGER,
    bbs_userId INTEGER,
    bbs_customAvatar TEXT,
    bbs_icon TEXT,
    bbs_name TEXT,
    bbs_schoolName TEXT,
    bbs_content TEXT,
    bbs_type INTEGER,
    bbs_photos TEXT,
    bbs_time TEXT,
    bbs_reply INTEGER,
    bbs_sex TEXT,
    comment_id INTEGER,
    comment_customAvatar TEXT,
    comment_icon TEXT,
    comment_userId INTEGER,
    comment_sex TEXT,
    comment_name TEXT,
    comment_schoolName TEXT,
    comment_content TEXT,
    comment_time TEXT,
    comment_floor INTEGER,
    reply_id INTEGER,
    reply_userId INTEGER,
    reply_name TEXT,
    reply_customAvatar TEXT,
    reply_icon TEXT,
    reply_sex TEXT,
    reply_schoolName TEXT,
    reply_content TEXT,
    reply_toUserId INTEGER,
    reply_toName TEXT,
    reply_time TEXT,
    like_customAvatar TEXT,
    like_icon TEXT,
    like_name TEXT,
    like_userId INTEGER,
    like_sex TEXT,
    like_schoolName TEXT,
    offical_customAvatar TEXT,
    offical_icon TEXT,
    offical_vip TEXT,
    offical_name TEXT,
    offical_userId INTEGER,
    offical_sex TEXT,
    offical_schoolName TEXT,
    offical_message TEXT,
    interest_message TEXT,
    reward_message TEXT,
    concern_message TEXT
);

-- com.belvaza.interest.accesstime.InterestAccessTimeDao
CREATE TABLE IF NOT EXISTS interest_access_time (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    interest_id INTEGER,
    access_time INTEGER
);

-- com.belvaza.db.ChatMessageDao: chat messages, flg 0 sent and 1 received
CREATE TABLE IF NOT EXISTS t_chatMessage (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    msgId TEXT,
    senderId INTEGER,
    receiverId INTEGER,
    msg TEXT,
    isread INTEGER,
    sendTime INTEGER,
    flg INTEGER,
    status INTEGER,
    isGpChat INTEGER,
    CGroupId INTEGER,
    senderName TEXT,
    members TEXT,
    type INTEGER
);

-- com.belvaza.db.ChatGroupDao
CREATE TABLE IF NOT EXISTS t_chat_group (
    _id INTEGER,
    userid INTEGER,
    name TEXT,
    admin_id INTEGER,
    admin_name TEXT,
    create_time INTEGER,
    status INTEGER,
    memcount INTEGER
);

-- com.belvaza.db.GroupDao
CREATE TABLE IF NOT EXISTS t_group (
    _id INTEGER,
    userid INTEGER,
    groupname TEXT,
    creattime INTEGER
);

-- com.belvaza.db.StudentDao: one row per person and group
CREATE TABLE IF NOT EXISTS t_student (
    id INTEGER,
    stuId TEXT,
    gid INTEGER,
    userid INTEGER,
    name TEXT,
    sex TEXT,
    shortName TEXT,
    isCustomAvatar INTEGER,
    isRegedit INTEGER,
    telNum TEXT,
    persionSignature TEXT,
    type INTEGER,
    isTelPhone INTEGER,
    time INTEGER,
    status INTEGER,
    icon TEXT
);

-- com.belvaza.db.FriendDao
CREATE TABLE IF NOT EXISTS t_friend (
    id INTEGER,
    userid INTEGER,
    friendName TEXT,
    friendNamePinyin TEXT,
    friendNameJianpin TEXT,
    friendNickName TEXT,
    friendNickNamePinyin TEXT,
    friendNickNameJianpin TEXT,
    sex TEXT,
    customName_ TEXT,
    customPic TEXT,
    flag TEXT,
    isDefault INTEGER,
    time INTEGER
);

-- com.belvaza.db.RecentContactsDao
CREATE TABLE IF NOT EXISTS t_recentcontacts (
    stuId TEXT,
    contid TEXT,
    userid INTEGER,
    isGpChat INTEGER,
    lastContactTime INTEGER
);

-- com.belvaza.db.NoticeNewFriendsDao
CREATE TABLE IF NOT EXISTS NOTICE_NEWFRIENDS (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    notice_userid TEXT,
    notice_headurl TEXT,
    notice_name TEXT,
    notice_sex TEXT,
    notice_msg TEXT,
    notice_status INTEGER
);

-- com.belvaza.imnew.dao.ImUserInfoDao
CREATE TABLE IF NOT EXISTS im_user_info (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userId TEXT,
    userName TEXT,
    nickName TEXT,
    sex TEXT,
    customPic TEXT,
    customerId TEXT,
    customerName TEXT,
    updateDate INTEGER
);
