-- Remake the bundled database: rm -f src/main/res/raw/cet_4 && sqlite3 src/main/res/raw/cet_4 < src/main/sql/cet_4.sql
-- Made-up sample content. Column names are lower case: the app looks columns up by exact name.
-- Audio files live in src/main/assets/audio/<originalid>.wav; duration is their length as mm:ss.

PRAGMA user_version = 1000;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('zh_CN');

CREATE TABLE original (
    originalid TEXT,
    year INTEGER,
    month INTEGER,
    setnum INTEGER,
    section TEXT,
    original TEXT,
    title TEXT,
    preview TEXT,
    audio TEXT,
    "index" INTEGER,
    duration TEXT
);

CREATE TABLE question (
    questionid TEXT,
    question TEXT,
    optiona TEXT,
    optionb TEXT,
    optionc TEXT,
    optiond TEXT,
    answer TEXT,
    analysis TEXT,
    originalid TEXT,
    "index" INTEGER
);

CREATE TABLE word (
    id INTEGER PRIMARY KEY,
    word TEXT,
    translate TEXT,
    chapter INTEGER
);

-- ===================================================================
-- Paper 1: 2021-06, set 1
-- ===================================================================

-- Section A, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2021061A1', 2021, 6, 1, 'A',
    '<p>The city library will stay open until ten o''clock every weekday.</p><p>The change begins next month. Officials said it responds to requests from students who need a quiet place to study in the evening.</p><p>The library will also add two hundred new seats on its third floor.</p>',
    'City Library Extends Opening Hours',
    '<p><b>News Report One</b>：市图书馆延长开放时间。</p>',
    'audio/2021061A1.wav', 1, '00:03');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061A1Q1', 'What will the city library do starting next month?',
    'Close on weekends.', 'Stay open until ten every weekday.', 'Charge a small entry fee.', 'Move to a new building.',
    'B', '<p>新闻开头提到图书馆每个工作日将开放到晚上十点，下个月开始实行，故选 <b>B</b>。</p>',
    '2021061A1', 1);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061A1Q2', 'Why did the library make the change?',
    'Students asked for a place to study in the evening.', 'The mayor wanted more tourists.', 'Its old building needed repairs.', 'Book sales had fallen.',
    'A', '<p>官员表示这一变化是回应学生希望晚上有安静学习场所的请求，故选 <b>A</b>。</p>',
    '2021061A1', 2);

-- Section A, passage 2
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2021061A2', 2021, 6, 1, 'A',
    '<p>A young farmer has turned the roof of a shopping mall into a rice field.</p><p>He uses rainwater collected in large tanks and sells the rice to nearby restaurants.</p><p>He hopes that other cities will follow his example.</p>',
    'Young Farmer Grows Rice on a Rooftop',
    '<p><b>News Report Two</b>：年轻农民在商场屋顶种水稻。</p>',
    'audio/2021061A2.wav', 2, '00:03');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061A2Q1', 'Where does the young farmer grow rice?',
    'In a school garden.', 'Beside a river.', 'On the roof of a shopping mall.', 'In a greenhouse.',
    'C', '<p>第一句即说明他把商场的屋顶变成了稻田，故选 <b>C</b>。</p>',
    '2021061A2', 3);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061A2Q2', 'What does the farmer use to water his rice?',
    'Water from a nearby lake.', 'Tap water.', 'Water bought from a company.', 'Rainwater collected in tanks.',
    'D', '<p>新闻提到他使用大水箱收集的雨水，故选 <b>D</b>。</p>',
    '2021061A2', 4);

-- Section B, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2021061B1', 2021, 6, 1, 'B',
    '<p>W: Are you still planning to visit the mountains this weekend?</p><p>M: Yes, but the weather report says it may rain on Saturday, so I will leave on Sunday morning.</p><p>W: Will you take the train?</p><p>M: No, the bus is cheaper and it stops right at the foot of the mountain.</p><p>W: Remember to bring a warm jacket. It gets cold at the top.</p>',
    'Planning a Weekend Trip',
    '<p><b>Conversation One</b>：两人谈论周末去爬山的计划。</p>',
    'audio/2021061B1.wav', 1, '00:03');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061B1Q1', 'Why will the man leave on Sunday?',
    'He has to work on Saturday.', 'It may rain on Saturday.', 'The bus does not run on Saturday.', 'His friend is busy on Saturday.',
    'B', '<p>男士说天气预报称周六可能下雨，所以周日早上出发，故选 <b>B</b>。</p>',
    '2021061B1', 5);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061B1Q2', 'How will the man travel?',
    'By bus.', 'By train.', 'By car.', 'By bike.',
    'A', '<p>男士说不坐火车，因为大巴更便宜且直达山脚，故选 <b>A</b>。</p>',
    '2021061B1', 6);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061B1Q3', 'What does the woman advise the man to do?',
    'Buy a ticket early.', 'Check the weather again.', 'Bring a warm jacket.', 'Stay at a hotel.',
    'C', '<p>女士最后提醒他带一件保暖外套，因为山顶很冷，故选 <b>C</b>。</p>',
    '2021061B1', 7);

-- Section C, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2021061C1', 2021, 6, 1, 'C',
    '<p>Many students stay up late before an exam.</p><p>They believe that extra hours of study will help them. Researchers, however, have found that sleep plays a key role in turning new information into long-term memory.</p><p>In one study, students who slept eight hours remembered more words than those who studied through the night.</p><p>The researchers suggest reviewing material in the evening and then getting a full night''s rest.</p>',
    'Why Sleep Matters for Learning',
    '<p><b>Passage One</b>：睡眠对学习和记忆的作用。</p>',
    'audio/2021061C1.wav', 1, '00:02');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061C1Q1', 'What do many students do before an exam?',
    'Exercise in the morning.', 'Stay up late to study.', 'Skip their meals.', 'Study in groups.',
    'B', '<p>短文开头提到许多学生考前熬夜学习，故选 <b>B</b>。</p>',
    '2021061C1', 8);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061C1Q2', 'What did the study find?',
    'Students who slept eight hours remembered more words.', 'Studying at night improves memory.', 'Sleep has no effect on learning.', 'Short naps are better than long sleep.',
    'A', '<p>研究发现睡足八小时的学生比通宵学习的学生记住了更多单词，故选 <b>A</b>。</p>',
    '2021061C1', 9);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2021061C1Q3', 'What do the researchers suggest?',
    'Studying only in the morning.', 'Taking a test every day.', 'Drinking coffee before exams.', 'Reviewing in the evening and sleeping well.',
    'D', '<p>研究者建议晚上复习，然后睡一个好觉，故选 <b>D</b>。</p>',
    '2021061C1', 10);

-- ===================================================================
-- Paper 2: 2020-12, set 2
-- ===================================================================

-- Section A, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2020122A1', 2020, 12, 2, 'A',
    '<p>Heavy snow closed several mountain roads on Tuesday.</p><p>The roads are in the north of the country. More than three hundred drivers spent the night in their cars before rescue teams reached them.</p><p>No one was seriously hurt, and the roads are expected to reopen on Thursday.</p>',
    'Heavy Snow Closes Mountain Roads',
    '<p><b>News Report One</b>：大雪导致山区道路封闭。</p>',
    'audio/2020122A1.wav', 1, '00:03');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122A1Q1', 'What happened on Tuesday?',
    'A bridge collapsed.', 'Heavy snow closed mountain roads.', 'A train left the tracks.', 'A forest fire broke out.',
    'B', '<p>新闻第一句说周二大雪封闭了几条山区道路，故选 <b>B</b>。</p>',
    '2020122A1', 1);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122A1Q2', 'When are the roads expected to reopen?',
    'On Wednesday.', 'On Friday.', 'Next week.', 'On Thursday.',
    'D', '<p>新闻最后提到道路预计周四重新开放，故选 <b>D</b>。</p>',
    '2020122A1', 2);

-- Section B, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2020122B1', 2020, 12, 2, 'B',
    '<p>M: I saw you at the cafe yesterday. Are you working there now?</p><p>W: Yes, I started last week. I work three evenings a week.</p><p>M: Is it hard to balance work and study?</p><p>W: A little, but the manager lets me change my hours during exam weeks.</p>',
    'Choosing a Part-time Job',
    '<p><b>Conversation One</b>：女生谈论她在咖啡馆的兼职。</p>',
    'audio/2020122B1.wav', 1, '00:03');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122B1Q1', 'Where does the woman work?',
    'At a cafe.', 'At a bookstore.', 'At a hotel.', 'At a supermarket.',
    'A', '<p>男士说昨天在咖啡馆看到她，女士确认自己在那里工作，故选 <b>A</b>。</p>',
    '2020122B1', 3);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122B1Q2', 'What does the manager allow the woman to do?',
    'Work from home.', 'Bring her friends to work.', 'Change her hours during exam weeks.', 'Leave early every day.',
    'C', '<p>女士说经理允许她在考试周调整工作时间，故选 <b>C</b>。</p>',
    '2020122B1', 4);

-- Section B, passage 2
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2020122B2', 2020, 12, 2, 'B',
    '<p>W: Good morning. How can I help you?</p><p>M: I bought this laptop here last Friday, but the screen keeps going dark.</p><p>W: I''m sorry to hear that. Do you have the receipt?</p><p>M: Yes, here it is. I''d like a new one rather than a refund.</p><p>W: No problem. We have the same model in stock.</p>',
    'Returning a Faulty Laptop',
    '<p><b>Conversation Two</b>：男士到商店更换有问题的笔记本电脑。</p>',
    'audio/2020122B2.wav', 2, '00:02');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122B2Q1', 'What is wrong with the man''s laptop?',
    'The battery is dead.', 'The keyboard is broken.', 'It is too heavy.', 'The screen keeps going dark.',
    'D', '<p>男士说电脑屏幕总是变黑，故选 <b>D</b>。</p>',
    '2020122B2', 5);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122B2Q2', 'What does the man want?',
    'A refund.', 'A new laptop of the same model.', 'A repair service.', 'A discount.',
    'B', '<p>男士表示想换一台新的而不是退款，店员说有同款现货，故选 <b>B</b>。</p>',
    '2020122B2', 6);

-- Section C, passage 1
INSERT INTO original (originalid, year, month, setnum, section, original, title, preview, audio, "index", duration) VALUES (
    '2020122C1', 2020, 12, 2, 'C',
    '<p>In many countries, fewer children walk to school than thirty years ago.</p><p>Parents often worry about traffic, so they drive their children instead.</p><p>Experts say that walking helps children stay healthy and arrive at school ready to learn.</p><p>Some towns have started walking groups, in which adults take turns leading children along safe routes.</p>',
    'The Benefits of Walking to School',
    '<p><b>Passage One</b>：步行上学的好处。</p>',
    'audio/2020122C1.wav', 1, '00:04');

INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122C1Q1', 'What change does the speaker mention?',
    'Fewer children walk to school.', 'Schools start later in the day.', 'More children ride bikes.', 'Schools are farther away.',
    'A', '<p>短文开头指出与三十年前相比步行上学的孩子变少了，故选 <b>A</b>。</p>',
    '2020122C1', 7);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122C1Q2', 'Why do many parents drive their children to school?',
    'They want to save time.', 'They worry about traffic.', 'Buses are too expensive.', 'The weather is bad.',
    'B', '<p>文中说家长担心交通安全，所以开车送孩子，故选 <b>B</b>。</p>',
    '2020122C1', 8);
INSERT INTO question (questionid, question, optiona, optionb, optionc, optiond, answer, analysis, originalid, "index") VALUES (
    '2020122C1Q3', 'What have some towns started?',
    'Free school buses.', 'New bike lanes.', 'Walking groups led by adults.', 'Longer school holidays.',
    'C', '<p>最后一句提到一些城镇成立了由成年人轮流带队的步行小组，故选 <b>C</b>。</p>',
    '2020122C1', 9);

-- ===================================================================
-- Words (mixed case on purpose: the app orders by LOWER(word))
-- ===================================================================

-- Chapter 1
INSERT INTO word (id, word, translate, chapter) VALUES (1, 'bank', 'n. 银行；河岸', 1);
INSERT INTO word (id, word, translate, chapter) VALUES (2, 'Abandon', 'v. 放弃；抛弃', 1);
INSERT INTO word (id, word, translate, chapter) VALUES (3, 'cable', 'n. 电缆；缆绳', 1);
INSERT INTO word (id, word, translate, chapter) VALUES (4, 'Apple', 'n. 苹果', 1);
INSERT INTO word (id, word, translate, chapter) VALUES (5, 'absorb', 'v. 吸收；使专心', 1);

-- Chapter 2
INSERT INTO word (id, word, translate, chapter) VALUES (6, 'Decade', 'n. 十年', 2);
INSERT INTO word (id, word, translate, chapter) VALUES (7, 'career', 'n. 职业；生涯', 2);
INSERT INTO word (id, word, translate, chapter) VALUES (8, 'Budget', 'n. 预算 v. 编制预算', 2);
INSERT INTO word (id, word, translate, chapter) VALUES (9, 'declare', 'v. 宣布；声明', 2);
INSERT INTO word (id, word, translate, chapter) VALUES (10, 'Campus', 'n. 校园', 2);

-- Chapter 3
INSERT INTO word (id, word, translate, chapter) VALUES (11, 'efficient', 'adj. 高效的', 3);
INSERT INTO word (id, word, translate, chapter) VALUES (12, 'Emerge', 'v. 出现；浮现', 3);
INSERT INTO word (id, word, translate, chapter) VALUES (13, 'fancy', 'adj. 花哨的 v. 想象；喜欢', 3);
INSERT INTO word (id, word, translate, chapter) VALUES (14, 'Estimate', 'v./n. 估计；估算', 3);
INSERT INTO word (id, word, translate, chapter) VALUES (15, 'Feature', 'n. 特征；特色', 3);
INSERT INTO word (id, word, translate, chapter) VALUES (16, 'evident', 'adj. 明显的', 3);
