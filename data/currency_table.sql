-- Seed for the currency converter database description (desc/converterDB.xml):
-- rates among XIBData.COUNTRIES, from their value in US dollars.
DROP TABLE IF EXISTS currency_table;
CREATE TABLE currency_table (
  from_currency VARCHAR(3) NOT NULL,
  to_currency   VARCHAR(3) NOT NULL,
  rate          NUMERIC(14,6) NOT NULL,
  PRIMARY KEY (from_currency, to_currency)
);
INSERT INTO currency_table (from_currency, to_currency, rate)
WITH per_usd (code, units) AS (VALUES
  ('AUD', 1.52), ('CAD', 1.36), ('CNY', 7.24), ('DEM', 1.7994), ('EUR', 0.92),
  ('FRF', 6.0348), ('GBP', 0.79), ('HKD', 7.81), ('JPY', 151.0), ('USD', 1.0))
SELECT f.code, t.code, ROUND(t.units / f.units, 6) FROM per_usd f CROSS JOIN per_usd t;
