-- Transit database "norriro.sqlite" that com.norriro.util.Provider serves (one table per path).
-- Columns are in the order the code reads them by index.

-- DbHelper(context) opens it at version 1.
PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);

-- Version of the data; DownloadDB expects 220.
CREATE TABLE info (
    _ID INTEGER PRIMARY KEY,
    version INTEGER
);

-- 0 route id, 1 route number, 2 type (NodeInfo.formatStatus), 3 start terminal, 4 turning
-- terminal, 5 seq of the turning stop: stops before it head to column 4, the rest to column 3.
CREATE TABLE route (
    _ID INTEGER PRIMARY KEY,
    route_number TEXT,
    route_type INTEGER,
    start_node_name TEXT,
    end_node_name TEXT,
    turn_seq INTEGER
);

-- 0 stop id (text, zero-padded to five digits), 1 name, 2 latitude, 3 longitude.
CREATE TABLE node (
    _ID TEXT PRIMARY KEY,
    node_name TEXT,
    latitude REAL,
    longitude REAL
);

-- The stops of each route (_ID = route id) in running order.
CREATE TABLE nodelist (
    _ID INTEGER,
    seq INTEGER,
    node_id TEXT,
    node_name TEXT
);

-- RouteInfoDialog: 1-3 interval in minutes (weekday, Saturday, holiday); 4-15 for each of those
-- days: first and last departure from the start, first and last from the turning point (HHMM);
-- 16 number of stops, 17 travel time in minutes, 18 distance in km.
CREATE TABLE routeinfo (
    _ID INTEGER PRIMARY KEY,
    term_week INTEGER,
    term_sat INTEGER,
    term_holy INTEGER,
    week_start_first INTEGER,
    week_start_last INTEGER,
    week_turn_first INTEGER,
    week_turn_last INTEGER,
    sat_start_first INTEGER,
    sat_start_last INTEGER,
    sat_turn_first INTEGER,
    sat_turn_last INTEGER,
    holy_start_first INTEGER,
    holy_start_last INTEGER,
    holy_turn_first INTEGER,
    holy_turn_last INTEGER,
    node_cnt INTEGER,
    run_time INTEGER,
    run_distance INTEGER
);

-- Subway stations 101 (판암) to 122 (반석).
CREATE TABLE train (
    _ID INTEGER PRIMARY KEY,
    name TEXT
);

-- Departures per station: direction 0 towards 판암, 1 towards 반석; holy 0 weekday, 1 holiday;
-- trains after midnight have hour 24.
CREATE TABLE traintime (
    _ID INTEGER,
    direction INTEGER,
    holy INTEGER,
    hour INTEGER,
    min INTEGER
);

-- Registered buses by plate; bus_type 2 is a low-floor bus.
CREATE TABLE busreg (
    _ID INTEGER PRIMARY KEY,
    plate_no TEXT,
    bus_type INTEGER
);
