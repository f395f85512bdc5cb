/*
 * The one script of the pages. Buttons call the Java bridge HybridApp through call(); the bridge
 * answers by running one of the global functions below (mWebView.loadUrl("javascript:NAME(...)")),
 * each of which shows what came back in the page's <pre id="out"> and takes the next step where the
 * flow needs one. Outside the app (a desktop browser) there is no HybridApp and call() only shows
 * what would have been called.
 */

function $(id) {
  return document.getElementById(id);
}

function v(id) {
  return $(id).value;
}

/* Shows one answer at the top of <pre id="out">. */
function show(label, text) {
  var out = $('out');
  if (out) {
    out.textContent = label + ':\n' + text + '\n\n' + out.textContent;
  }
}

/* Calls HybridApp.name(args...) with exactly the arguments given (the bridge matches on their count). */
function call(name) {
  var args = Array.prototype.slice.call(arguments, 1);
  if (!window.HybridApp) {
    show(name, '(no HybridApp here) ' + JSON.stringify(args));
    return;
  }
  window.HybridApp[name].apply(window.HybridApp, args);
}

function go(page) {
  location.href = page;
}

/* Splits an answer into its records: they end with "jakartatest", their fields are "|"-joined. */
function records(text) {
  return String(text).split('jakartatest').map(function (r) {
    return r.trim();
  }).filter(function (r) {
    return r !== '';
  });
}

/* One record a line. */
function lines(text) {
  return records(text).join('\n');
}

/* A purchase list (26 fields a record, after the "code|count" head): a button per record and slip
 * kind hands ref_no|biz_no|owner|tel|address|tran_date|refund_amt to saveTempTranData. */
function purchaseList(label, text) {
  show(label, lines(text));
  var pick = $('pick');
  if (!pick) {
    return;
  }
  pick.innerHTML = '';
  records(text).slice(1).forEach(function (r) {
    var f = r.split('|');
    if (f.length < 26) {
      return;
    }
    var data = [f[14], f[7], f[8], f[9], f[10], f[12], f[25]].join('|');
    ['product', 'receipt'].forEach(function (type) {
      var b = document.createElement('button');
      b.textContent = type + ' ' + f[14] + ' ' + f[12] + ' ' + f[6];
      b.onclick = function () {
        call('saveTempTranData', data, type);
      };
      pick.appendChild(b);
      pick.appendChild(document.createElement('br'));
    });
  });
}

/* ---- page environment ---- */

function getNetwork(online, page) {
  show('getNetwork', 'network ' + online + ', page ' + page);
}

function getLang(lang) {
  show('getLang', lang);
}

function getAndroidMessage(message) {
  show('getAndroidMessage', message);
}

/* ---- local receipts (RECEIPT.db) ---- */

function getAndroidData(data) {
  show('getAndroidData', data);
}

function getReceiptList(data) {
  show('getReceiptList', data);
}

/* ---- new member ---- */

function nextPageStep3() {
  go('reg_member3_scan.html');
}

/* PASSDATA: passport number|nationality|name|birth yyyyMMdd|sex|expiry yyyyMMdd, or "NODATA". */
function getPdata(text) {
  show('getPdata', text);
  var f = String(text).split('|');
  if (f.length < 5) {
    return;
  }
  ['pnum', 'nation', 'name', 'birth', 'gender'].forEach(function (id, i) {
    if ($(id)) {
      $(id).value = f[i];
    }
  });
}

/* type|len|msg_no|unique|resp_cd|filler|code|msg|member|pass|nation|name|passwd, or "error"/"noData". */
function userSaveComplete(data) {
  var f = String(data).split('|');
  show('userSaveComplete', (f[6] === '00' ? 'registered, member ' + f[8] : 'not registered') + '\n' + data);
}

/* ---- existing member ---- */

/* code|msg|member|point| : on "00" the member's data is fetched and stored. */
function requestExistingMemberReg(data) {
  show('requestExistingMemberReg', data);
  var f = String(data).split('|');
  if (f[0] === '00') {
    call('existingMemberLoadInfoSave', f[2], v('nation'), v('pnum'));
  }
}

/* code|member|pass|nation|name|birth|gender|passwd| : on "00" the member is stored. */
function existingMemberInfoSaveComp(data) {
  show('existingMemberInfoSaveComp', data);
  if (String(data).split('|')[0] === '00') {
    go('index.html');
  }
}

/* ---- member info ---- */

/* "null" when no member is stored; otherwise the home page asks for the member's name. */
function getMyUserCode(code) {
  show('getMyUserCode', code);
  if (code === 'null') {
    show('member', 'none stored: register or sign in on welcome.html');
  } else {
    call('loadUserCode', 'index');
  }
}

function getIndexUserCode(name, code) {
  show('getIndexUserCode', name + ' ' + code);
}

function getUserCode(name, code) {
  show('getUserCode', name + ' ' + code);
}

/* pass|nation|name|birth|gender| or "socketError": fills the update form. */
function getUserInfo(data) {
  show('getUserInfo', data);
  var f = String(data).split('|');
  if (f.length < 5) {
    return;
  }
  ['pnum', 'nation', 'name', 'birth', 'gender'].forEach(function (id, i) {
    if ($(id)) {
      $(id).value = f[i];
    }
  });
}

/* The answer to updateUserInfo, "code| jakartatest": on "00" the info is read again. */
function loadUserInfo(data) {
  show('loadUserInfo', data);
  if (String(data).split('|')[0] === '00') {
    call('loadUserInfo');
  }
}

function requestCertificationResult(data, page) {
  show('requestCertificationResult', page + ': ' + data);
}

/* ---- purchases ---- */

function getTranListResult(data) {
  purchaseList('getTranListResult', data);
}

function getUnTranListResult(data) {
  purchaseList('getUnTranListResult', data);
}

function nextPageSlipProduct() {
  go('slip_detail.html');
}

function nextPageSlipReceipt() {
  go('slip_detail.html');
}

/* data = code|msg|pass|nation|name|mbr_no|pos|mbr_name|mbr_ref|date|time|paytype|track|auth|ref_no|
 * use_point|tot_amt|tot_cnt|isu_name, then one record an item. */
function getTranDetailListResult(data, bizNo, ownerName, tel, address, refund) {
  show('getTranDetailListResult', lines(data) + '\nbiz_no ' + bizNo + ', owner ' + ownerName + ', tel ' + tel
      + ', address ' + address + ', refund ' + refund);
  var f = String(data).split('|');
  if (f.length > 14 && $('date') && $('ref')) {
    $('date').value = f[9];
    $('ref').value = f[14];
  }
}

function tranDetailListMappinhResult(data) {
  show('tranDetailListMappinhResult', lines(data));
}

function cleanComp() {
  show('cleanComp', 'stored purchase details cleared');
}

/* ---- points and refunds ---- */

function pointResult(data) {
  show('pointResult', lines(data));
}

function getPointTranListResult(data) {
  show('getPointTranListResult', lines(data));
}

function pointChangeResult(data) {
  show('pointChangeResult', data);
}

function getRefundListResult(data) {
  show('getRefundListResult', lines(data));
}

function getTranInfoResult(data) {
  show('getTranInfoResult', lines(data));
}

function mappingResult(data) {
  show('mappingResult', lines(data));
}

function refundResult(data) {
  show('refundResult', lines(data));
}
