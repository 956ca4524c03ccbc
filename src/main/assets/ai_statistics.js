(function () {
  // Counts the AI chat page's questions and answers through the "statistics" bridge (ChatJsBridge).
  if (window.__statisticsHooked) return 'hooked';
  window.__statisticsHooked = true;
  document.addEventListener('submit', function () { statistics.submit(); }, true);
  document.addEventListener('keydown', function (e) {
    if (e.key === 'Enter' && e.target && e.target.tagName === 'TEXTAREA') statistics.submit();
  }, true);
  new MutationObserver(function (records) {
    records.forEach(function (r) {
      r.addedNodes.forEach(function (n) {
        if (n.className && String(n.className).indexOf('answer') >= 0) statistics.answer();
      });
    });
  }).observe(document.body, { childList: true, subtree: true });
  return 'ok';
})();
