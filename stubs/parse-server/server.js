// Local stand-in for the app's hosted Parse backend: parse-server on PostgreSQL at /parse,
// and the channel and menu logos at /logos, on one port of this machine.
const express = require('express');
const path = require('path');
const { ParseServer } = require('parse-server');
const config = require('./config.json');

(async () => {
  const parse = new ParseServer(config);
  await parse.start();
  const app = express();
  app.use('/parse', parse.app);
  app.use('/logos', express.static(path.join(__dirname, 'logos')));
  app.listen(config.port, 'localhost', () => console.log('backend on port ' + config.port));
})();
