-- Schema, tables and seed rows of FlexographicManagement (PostgreSQL).
-- Names are unquoted, as Hibernate writes them; ids start at 1 with no gaps.
-- Safe to load again: nothing is created or inserted twice.

CREATE SCHEMA IF NOT EXISTS FlexographicManagement;

-- roleType: "1" administrator, "2" coordinator, "3" manager, "4" operator
CREATE TABLE IF NOT EXISTS FlexographicManagement.role (roleType varchar(10) PRIMARY KEY);

-- 1 en, 2 es, 3 cat
CREATE TABLE IF NOT EXISTS FlexographicManagement.language (id integer PRIMARY KEY);

CREATE TABLE IF NOT EXISTS FlexographicManagement.user (
	id integer PRIMARY KEY, login varchar(50), password varchar(50), dateUp date, email varchar(100),
	name varchar(50), surNames varchar(100), nif varchar(9), active boolean, dateDown date, role varchar(10));

CREATE TABLE IF NOT EXISTS FlexographicManagement.materialType (id integer PRIMARY KEY, elastic boolean);

CREATE TABLE IF NOT EXISTS FlexographicManagement.desc_material_type (
	idMaterialType integer, idLanguage integer, description varchar(100), PRIMARY KEY (idMaterialType, idLanguage));

CREATE TABLE IF NOT EXISTS FlexographicManagement.stop_cause (id integer PRIMARY KEY, type integer);

CREATE TABLE IF NOT EXISTS FlexographicManagement.desc_stop_cause (
	idStopCause integer, idLanguage integer, description varchar(100), PRIMARY KEY (idStopCause, idLanguage));

CREATE TABLE IF NOT EXISTS FlexographicManagement.file (
	id integer PRIMARY KEY, name varchar(100), operator integer, pressNumber integer, creationDate date,
	modificationDate date, repeat integer, materialType integer, thickness integer, width integer,
	decksTemperature integer, tunnelTemperature integer, unwinderTension integer, outfeedTension integer,
	rewinderTension integer, rewinderTaper integer);

CREATE TABLE IF NOT EXISTS FlexographicManagement.deck (
	id integer PRIMARY KEY, file integer, number integer, pantone integer, aniloxRef varchar(50),
	aniloxLineature integer, aniloxVolume integer, viscosity integer);

CREATE TABLE IF NOT EXISTS FlexographicManagement.order (
	id integer PRIMARY KEY, file integer, code varchar(50), creationdate date, reelsNumber integer,
	totalMeters integer, metersQuality integer, metersNoQuality integer);

CREATE TABLE IF NOT EXISTS FlexographicManagement.stop_cause_time (
	orderid integer, stopCause integer, minutes integer, PRIMARY KEY (orderid, stopCause));

INSERT INTO FlexographicManagement.role VALUES ('1'), ('2'), ('3'), ('4') ON CONFLICT DO NOTHING;

INSERT INTO FlexographicManagement.language VALUES (1), (2), (3) ON CONFLICT DO NOTHING;

INSERT INTO FlexographicManagement.materialType VALUES (1, true), (2, false), (3, false) ON CONFLICT DO NOTHING;

INSERT INTO FlexographicManagement.desc_material_type VALUES
	(1, 1, 'Polyethylene'), (1, 2, 'Polietileno'), (1, 3, 'Polietilè'),
	(2, 1, 'Polypropylene'), (2, 2, 'Polipropileno'), (2, 3, 'Polipropilè'),
	(3, 1, 'Paper'), (3, 2, 'Papel'), (3, 3, 'Paper')
	ON CONFLICT DO NOTHING;

INSERT INTO FlexographicManagement.stop_cause VALUES (1, 1), (2, 1), (3, 2) ON CONFLICT DO NOTHING;

INSERT INTO FlexographicManagement.desc_stop_cause VALUES
	(1, 1, 'Job change'), (1, 2, 'Cambio de trabajo'), (1, 3, 'Canvi de treball'),
	(2, 1, 'Cleaning'), (2, 2, 'Limpieza'), (2, 3, 'Neteja'),
	(3, 1, 'Breakdown'), (3, 2, 'Avería'), (3, 3, 'Avaria')
	ON CONFLICT DO NOTHING;

-- the administrator: login admin, password admin
INSERT INTO FlexographicManagement.user VALUES
	(1, 'admin', 'admin', CURRENT_DATE, 'admin@flexo.local', 'Admin', 'Administrator', '12345678Z', true, NULL, '1')
	ON CONFLICT DO NOTHING;
